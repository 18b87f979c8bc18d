/*
 * Stand-in for the JavaCPP videoInput camera library (org.bytedeco.javacpp.Loader),
 * written for this project. The real library loads Windows-only native code; here
 * there is nothing to load.
 */
package org.bytedeco.javacpp;

public class Loader {

    private Loader() {
    }

    /** Loads nothing (there are no natives in the stand-in) and returns null. */
    public static String load(Class<?> c) {
        return null;
    }
}
