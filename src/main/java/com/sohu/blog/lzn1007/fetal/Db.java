/*
 * Declares Db, a public class with no fields or methods.
 */
package com.sohu.blog.lzn1007.fetal;

public class Db {
}
