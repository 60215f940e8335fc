package com.ralvolio.Phonemidea;

public class PhoneMediaControl {

    /** Which list a song was started from. */
    public enum SonLoadFor {
        All
    }
}
