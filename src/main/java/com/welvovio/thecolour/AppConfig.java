/*
 * Holds app-wide constants: version, package name, developer and store page links, and ad
 * identifiers.
 */
package com.welvovio.thecolour;

/**
 * Constants for the package
 */
class AppConfig {

    /**
     * storeUrl reads packageName while initializing, so packageName must stay declared before it,
     * or it would read null.
     */
    static String version = "1.0.0",
            packageName = "com.example.colourgame",
            developerUrl = "https://play.google.com/store/apps/developer?id=Example+Games",
            adAppId = "ca-app-pub-0000000000000000~0000000000",
            adUnitOne = "ca-app-pub-0000000000000000/1111111111",
            adUnitTwo = "ca-app-pub-0000000000000000/2222222222",
            adUnitThree = "ca-app-pub-0000000000000000/3333333333",
            adUnitFour = "ca-app-pub-0000000000000000/4444444444",
            storeUrl = "https://play.google.com/store/apps/details?id=" + AppConfig.packageName;

}
