/*
 * Builds one FrameStatsData from a WebRTC stats snapshot and passes it to the callback. Each
 * report is dispatched on its b string: "ssrc" reports carrying mediaType "video" and
 * bytesReceived fill frame rates, byte, packet and NACK counts, codec and decoder names, frame
 * size and delay timings; an active "googCandidatePair" fills latency from googRtt; "VideoBwe" is
 * scanned for ncgRtcpRtt. Values arrive as strings and go through FrameStatsData's parse helpers,
 * with -1 passed as the fallback for long counters.
 */
package com.netease.ncg.hex;

import org.webrtcncg.StatsObserver;
import org.webrtcncg.StatsReport;

public final class WebRtcStatsObserver implements StatsObserver {

    public final CallbackContracts.ResultCallback callback;

    @Override
    public void onComplete(StatsReport[] statsReports) {
        // A null callback skips all parsing, since nothing would receive the result.
        if (callback == null)
            return;
        FrameStatsData data = new FrameStatsData();
        // A null or empty array still delivers a FrameStatsData, with valid not set here.
        if (statsReports != null && statsReports.length != 0) {

            for (StatsReport report : statsReports) {
                // Reports with a null or empty d array are skipped whatever their b string.
                if (report.d != null && report.d.length != 0) {
                    String tempValue;
                    if ("ssrc".equals(report.b)) {
                        boolean isVideo = false;
                        // tempValue holds the received frame rate in this branch and the RTT
                        // string in the candidate pair branch.
                        tempValue = null;
                        String rateDecoded = null;
                        String rateOutput = null;
                        String bytesReceived = null;
                        String packetsLost = null;
                        String packetsReceived = null;
                        String nacksSent = null;
                        String currentDelay = null;
                        String decodeTime = null;
                        String jitterBuffer = null;
                        String codecImplementation = null;
                        // Codec and frame size start empty and are reset to empty on a null value,
                        // so they never reach the result as null; the numeric strings stay null
                        // when absent and are left to the parse helpers.
                        String codecName = "";
                        String frameHeight = "";
                        String frameWidth = "";
                        boolean hasBytesReceived = false;
                        for (StatsReport.Value value : report.d) {
                            // mediaType is compared only to "video", so any other media type
                            // leaves the flag false and the report is ignored.
                            if ("mediaType".equals(value.a) && "video".equals(value.b)) {
                                isVideo = true;
                            } else if ("googFrameRateReceived".equals(value.a)) {
                                tempValue = value.b;
                            } else if ("googFrameRateDecoded".equals(value.a)) {
                                rateDecoded = value.b;
                            } else if ("googFrameRateOutput".equals(value.a)) {
                                rateOutput = value.b;
                            } else if ("bytesReceived".equals(value.a)) {
                                bytesReceived = value.b;
                                // The flag records that the key appeared, even if its value is
                                // null.
                                hasBytesReceived = true;
                            } else if ("packetsLost".equals(value.a)) {
                                packetsLost = value.b;
                            } else if ("packetsReceived".equals(value.a)) {
                                packetsReceived = value.b;
                            } else if ("googNacksSent".equals(value.a)) {
                                nacksSent = value.b;
                            } else if ("codecImplementationName".equals(value.a)) {
                                codecImplementation = value.b;
                            } else if ("googCodecName".equals(value.a)) {
                                codecName = value.b;
                                if (codecName == null) {

                                    codecName = "";
                                }
                            } else if ("googFrameHeightReceived".equals(value.a)) {
                                frameHeight = value.b;
                                if (frameHeight == null) {
                                    frameHeight = "";
                                }
                            } else if ("googFrameWidthReceived".equals(value.a)) {
                                frameWidth = value.b;
                                if (frameWidth == null) {

                                    frameWidth = "";
                                }
                            } else if ("googCurrentDelayMs".equals(value.a)) {
                                currentDelay = value.b;
                            } else if ("googDecodeMs".equals(value.a)) {
                                decodeTime = value.b;
                            } else if ("googJitterBufferMs".equals(value.a)) {
                                jitterBuffer = value.b;
                            }
                        }

                        // Only the inbound video stream is recorded.
                        if (isVideo && hasBytesReceived) {
                            // When several reports qualify, each later one overwrites these
                            // fields, so the last qualifying ssrc report in the array wins.
                            data.timestamp = (long) report.c;
                            data.fpsReceived = data.parseValue(tempValue);
                            data.fpsDecoded = data.parseValue(rateDecoded);
                            data.fpsOutput = data.parseValue(rateOutput);
                            data.bytesReceived = data.parseValue(bytesReceived);
                            data.packetsLost = data.parseLong(packetsLost, -1L);
                            data.packetsReceived = data.parseLong(packetsReceived, -1L);
                            data.nackCount = data.parseLong(nacksSent, -1L);
                            if (codecImplementation == null) {

                                codecImplementation = "";
                            }

                            data.decoderName = codecImplementation;
                            data.codecName = codecName;
                            data.videoWidth = frameWidth;
                            data.videoHeight = frameHeight;
                            data.currentDelay = data.parseValue(currentDelay);
                            data.decodeMs = data.parseValue(decodeTime);
                            data.jitterMs = data.parseValue(jitterBuffer);
                        }
                    } else if ("googCandidatePair".equals(report.b)) {
                        boolean isConnected = false;
                        tempValue = null;
                        for (StatsReport.Value value : report.d) {
                            // A pair counts only if its googActiveConnection value is exactly the
                            // string "true".
                            if ("googActiveConnection".equals(value.a) && "true".equals(value.b)) {
                                isConnected = true;
                            } else if ("googRtt".equals(value.a)) {
                                tempValue = value.b;
                            }

                            // The scan stops as soon as both the active flag and an RTT have been
                            // found.
                            if (isConnected && tempValue != null) {
                                break;
                            }
                        }

                        // Latency is set only for an active pair with an RTT; if several pairs
                        // qualify, the last one in the array wins.
                        if (isConnected && tempValue != null) {
                            data.latency = data.parseLong(tempValue, -1L);
                        }
                    } else if ("VideoBwe".equals(report.b)) {
                        for (StatsReport.Value value : report.d) {
                            // Only the first ncgRtcpRtt entry is parsed before the loop ends.
                            if ("ncgRtcpRtt".equals(value.a)) {
                                data.parseLong(value.b, -1L);
                                break;
                            }
                        }
                    }
                }
            }

            // Set after the loop even when no report matched, so it marks a non-empty array rather
            // than found video data.
            data.valid = true;
        }

        this.callback.onResult(data);
    }

    public WebRtcStatsObserver(CallbackContracts.ResultCallback callback) {
        this.callback = callback;
    }
}
