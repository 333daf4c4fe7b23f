// Stand-in for the Umeng social SDK's entity: a share result comes with one, and the app reads nothing of it.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
