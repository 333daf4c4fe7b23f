// Stand-in for the Umeng social SDK's QZONE share content.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
