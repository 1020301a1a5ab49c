/*
 * Stand-in for master.flame.danmaku.controller.IDanmakuView (DanmakuFlameMaster, not served): the
 * type under which ChannelDetailActivity's binding looks up its danmaku view.
 */
package master.flame.danmaku.controller;

public interface IDanmakuView {
}
