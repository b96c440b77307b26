/* Stand-in for Baidu share's media types. */
package com.baidu.cloudsdk.social.core;

public enum MediaType {
    BAIDU
}
