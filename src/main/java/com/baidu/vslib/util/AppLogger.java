/*
 * Subclass of Logger that adds nothing; it only gives the logging methods another class name.
 */
package com.baidu.vslib.util;

public final class AppLogger extends Logger {}
