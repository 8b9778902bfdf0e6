/*
 * Declares private static reader and writer fields for files but no methods, so nothing in this
 * class opens, fills or closes them.
 */
package com.sohu.blog.lzn1007.fetal.io;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;

public class CSV {

    private static FileReader fr;
    private static BufferedReader br;
    private static FileWriter fw;
    private static BufferedWriter bw;

}
