// Stand-in for the Umeng social SDK's SINA share content.
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}
