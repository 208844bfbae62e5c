/*
 * Lists the four outcomes a login attempt can report.
 */
package com.baidu.wuse.account;

enum LoginResult {
    Login_in,
    Login_out,
    Login_cancel,
    Login_error
}
