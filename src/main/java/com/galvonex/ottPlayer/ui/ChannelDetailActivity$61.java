/*
 * Handles the response to a request made for one content ID. An OttResponse with code "1" fetches
 * the content URL and, while retries remain, asks for the chat room schedule again.
 */
package com.galvonex.ottPlayer.ui;

import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.util.OnNextListener;

class ChannelDetailActivity$61 implements OnNextListener {
   final ChannelDetailActivity   activity;
   final String                  contentId;

   public ChannelDetailActivity$61(ChannelDetailActivity activity, String contentId) {
      this.activity = activity;
      this.contentId = contentId;
   }

   @Override
   public void onNext(Object response) {
      if (response instanceof OttResponse && "1".equals(((OttResponse)response).getCode())) {
         this.activity.getContentURL();
         // Each such response uses one retry. With retryTimer at 2, the first two successes also
         // request the schedule, and later ones only fetch the URL. Any other response is ignored.
         if (this.activity.retryTimer > 0) {
            this.activity.getChatRoomScheduleList(this.contentId);
            this.activity.retryTimer--;
         }
      } 

   }
}
