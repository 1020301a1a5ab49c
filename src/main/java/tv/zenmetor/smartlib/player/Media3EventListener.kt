/*
 * Scans each received Media3 metadata batch for emsg event messages with the DASH callback scheme
 * URI. Their payload is decoded as UTF-8 text and forwarded to the adapter's onDashEvent. Entries
 * of other types or schemes are ignored.
 */
package tv.zenmetor.smartlib.player

import androidx.media3.common.Metadata
import androidx.media3.exoplayer.metadata.MetadataOutput
import androidx.media3.extractor.metadata.emsg.EventMessage

import tv.zenmetor.smartlib.engine.manager.LoggerManager
import tv.zenmetor.smartlib.engine.player.PlayerAdapterHandler

class Media3EventListener(val adapter: PlayerAdapterHandler) : MetadataOutput {

    companion object {
        private const val TAG : String = "BpkMedia3EventListener"
    }

    override fun onMetadata(metadata: Metadata) {
        LoggerManager.getInstance().printDebugLogs(TAG, "Event received")
            val metadataLength = metadata.length()

            // Every entry is checked, so a batch with several callback events produces one
            // onDashEvent call per event.
            for (i in 0 until metadataLength) {
                if (metadata.get(i) is EventMessage) {
                    val entry = metadata.get(i)
                    val eventMessage = entry as EventMessage
                    val schemeIdUri = eventMessage.schemeIdUri

                    // Only this scheme is forwarded, and the payload is passed on without further
                    // parsing.
                    if (schemeIdUri == "urn:mpeg:dash:event:callback:2015") {
                        val dashEventBytes = eventMessage.messageData
                        val dashEvent = String(dashEventBytes, Charsets.UTF_8)  // Use Kotlin's UTF-8 encoding

                        // Send this to our core
                        adapter.onDashEvent(dashEvent)
                    }
                }
            }
    }
}
