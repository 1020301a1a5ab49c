package com.galvonex.ottPlayer.ui;

import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.util.OnNextListener;

class ChannelDetailActivity$61 implements OnNextListener {
   final ChannelDetailActivity   this$0;
   final String                  val$contentId;

   public ChannelDetailActivity$61(ChannelDetailActivity activity, String contentId) {
      this$0 = activity;
      val$contentId = contentId;
   }

   @Override
   public void onNext(Object response) {
      // Response code "1" triggers another schedule request while retryTimer is above zero,
      // decrementing it each time. For example, a retryTimer of 3 allows at most three repeats.
      if (response instanceof OttResponse && "1".equals(((OttResponse)response).getCode())) {
         this.this$0.getContentURL();
         if (this.this$0.retryTimer > 0) {
            this.this$0.getChatRoomScheduleList(this.val$contentId);
            this.this$0.retryTimer--;
         }
      } 

   }
}
