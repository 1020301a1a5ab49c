/*
 * Updates the user's chat status periodically. On each run, unless the social mode is NONE, it
 * puts the status for the current chat room through runChatAction, then posts itself again after
 * mChatUserStatusPeriod. The repost happens in every mode, so updates continue until the runnable
 * is removed from that handler.
 */
package com.galvonex.ottPlayer.ui;

class ChannelDetailActivity$71 implements Runnable {
   final ChannelDetailActivity   activity;

   public ChannelDetailActivity$71(ChannelDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      if (ChannelDetailActivity.getSocialMode(this.activity) != ChannelDetailActivity.SocialMode.NONE) {
         ChannelDetailActivity.runChatAction(this.activity, () -> this.activity.putChatUserStatus(ChannelDetailActivity.getCurrentChatRoom(this.activity).getChatRoomId()));
      }

      // reschedule the chat user status update
      ChannelDetailActivity.getChatUserStatusHandler(this.activity).postDelayed(this, this.activity.mChatUserStatusPeriod);
   }

}
