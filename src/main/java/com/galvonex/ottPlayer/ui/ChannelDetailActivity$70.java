/*
 * Polls chat messages. On each run, unless the social mode is NONE, it fetches the current chat
 * room's message list through runChatAction, then posts itself again on the chat message handler
 * after mChatMSGPeriod. The repost happens in every mode, so polling continues until the runnable
 * is removed from that handler.
 */
package com.galvonex.ottPlayer.ui;

class ChannelDetailActivity$70 implements Runnable {
   final ChannelDetailActivity   activity;

   public ChannelDetailActivity$70(ChannelDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      if (ChannelDetailActivity.getSocialMode(this.activity) != ChannelDetailActivity.SocialMode.NONE) {
         ChannelDetailActivity.runChatAction(this.activity, () -> this.activity.getChatRoomMessageList(ChannelDetailActivity.getCurrentChatRoom(this.activity).getChatRoomId(), false));
      }

      // reschedule the chat message polling
      ChannelDetailActivity.getChatMessageHandler(this.activity).postDelayed(this, this.activity.mChatMSGPeriod);
   }

}
