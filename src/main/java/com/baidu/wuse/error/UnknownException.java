/*
 * Unchecked exception with no fields and only the default constructor.
 */
package com.baidu.wuse.error;

public final class UnknownException extends RuntimeException {}
