/*
 * Payload-free event; its inherited setParameters ignores all arguments.
 */
package com.teltenex.zhichun.ui.event;

public class GoWelComeEvent extends BaseEvent {
}
