/*
 * Outcome categories a task's onResponse receives with each finished request.
 */
package com.baidu.wuse.http;

public enum ExceptionKind {
    NO_EXCEPTION, NET_EXCEPTION, PARSE_EXCEPTION, FILE_NOT_FOUND_EXCEPITON, IO_EXCEPTION, UNKNOW_EXCEPTION, SERVER_EXCEPTION
}
