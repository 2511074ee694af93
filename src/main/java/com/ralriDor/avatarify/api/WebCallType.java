/*
 * Labels which kind of web request a response belongs to; AD is the only kind.
 */
package com.ralriDor.avatarify.api;

public enum WebCallType {
    AD,
}
