/*
 * Checks whether a scrambled string names this app's package by unscrambling it and comparing the
 * result with the context's package name.
 */
package com.talridex.photoandvideohider;

import android.content.Context;

public class PackageVerifier {
    // shifts every char back by 2, then reverses the string
    public static String unscramble(String str) {
        char[] strChars = str.toCharArray();
        int i = 0, j = strChars.length - 1;
        // Shifting and reversing: "ecd" becomes "cab" and then "bac"; char arithmetic wraps, so a
        // char below 2 becomes a value near 65535.
        for (int ic = 0;ic < strChars.length; ic++) { strChars[ic] -= 2; }
        // Swapping from both ends reverses in place; an odd length leaves the middle char where it
        // is.
        while (i < j) {
            char temp = strChars[i];
            strChars[i] = strChars[j];
            strChars[j] = temp;
            i++;
            j--;
        }
        return String.copyValueOf(strChars);
    }

    public static boolean isOwnPackage(String scrambledPackageName, Context context) {
        boolean true_false = false;
        String packageName =  context.getPackageName();
        String UNSCRAMBLED_STRING = unscramble(scrambledPackageName);
        // The comparison is exact and case-sensitive.
        if (UNSCRAMBLED_STRING.equals(packageName)) {
            true_false = true;
        }
        return true_false;
    }
}
