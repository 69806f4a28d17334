/*
 * Creates a LazySingleton on the first getInstance call and returns that same object afterwards.
 */
package com.gartatra.ad.touch;

public class LazySingleton {

    public static LazySingleton instance;

    public static LazySingleton getInstance() {
        if (instance == null) {
            instance = new LazySingleton();
        }
        return instance;
    }
}
