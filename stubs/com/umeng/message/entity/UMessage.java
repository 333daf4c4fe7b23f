// Stand-in for the Umeng push message entity: the app only passes it on.
package com.umeng.message.entity;

public class UMessage {
}
