/*
 * Counts the pixels whose gray values differ by more than a threshold between two images, visiting
 * every coordinate of the first image.
 */
package dorterix.image;

import java.awt.image.BufferedImage;

public class ImageDiffCounter {

    public static int countDifferingPixels(BufferedImage img1, BufferedImage img2, int threshold) {
        int differingPixels = 0;

        // The bounds come from img1 only, so img2 must be at least as large or getRGB throws.
        for (int x = 0; x < img1.getWidth(); x++) {
            for (int y = 0; y < img1.getHeight(); y++) {
                int grayscaleVal1 = grayAt(img1, x, y);
                int grayscaleVal2 = grayAt(img2, x, y);

                // The test is strictly greater: with threshold 10, grays 100 and 110 don't count,
                // but 100 and 111 do.
                if (Math.abs(grayscaleVal1 - grayscaleVal2) > threshold) {
                    differingPixels++;
                }
            }
        }

        return differingPixels;
    }

    /**
     * Gray is the truncated mean of red, green and blue, with alpha ignored; for example (255, 0,
     * 0) gives 85.
     */
    private static int grayAt(BufferedImage img, int x, int y) {

        int rgb = img.getRGB(x, y);
        int red = (rgb >> 16) & 0xff;
        int green = (rgb >> 8) & 0xff;
        int blue = (rgb >> 0) & 0xff;

        // Calculate the grayscale value
        return (red + green + blue) / 3;
    }
}
