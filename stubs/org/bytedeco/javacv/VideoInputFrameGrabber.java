/*
 * Stand-in for the JavaCPP videoInput camera library (org.bytedeco.javacv.VideoInputFrameGrabber),
 * written for this project. The program only names this class in error messages.
 */
package org.bytedeco.javacv;

public class VideoInputFrameGrabber {
}
