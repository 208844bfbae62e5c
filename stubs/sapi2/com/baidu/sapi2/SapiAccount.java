package com.baidu.sapi2;

/**
 * Stand-in for the outside sign-in SDK's account record (the real SDK can't be had): an account's
 * id and the name it shows.
 */
public class SapiAccount {
    public String uid;
    public String displayname;

    public SapiAccount(String uid, String displayname) {
        this.uid = uid;
        this.displayname = displayname;
    }
}
