/*
 * Stand-in for the Mob SMS SDK (not served): receives the outcome of an SMSSDK request.
 */
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
