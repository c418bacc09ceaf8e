/*
 * Reads incoming SMS broadcasts and takes a numeric verification code from the last four
 * characters of a message whose sender address ends with one of two fixed suffixes. It stores the
 * code in a static field and passes it to a static listener. Because both are static, whoever last
 * called setListener receives every later code.
 */
package com.renrofen.textme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import unnamed.IntCallback;

public class SMSReceiver extends BroadcastReceiver {
    /**
     * Last parsed code. It stays 0 until a matching message parses, and it keeps its old value
     * when parsing fails.
     */
    static int verificationCode = 0;

    private static IntCallback listener;

    public static int getVerificationCode() {
        return verificationCode;
    }

    public static void setVerificationCode(int verificationCode) {
        SMSReceiver.verificationCode = verificationCode;
    }

    public static void setListener(IntCallback listener) {
        SMSReceiver.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Retrieve the SMS Messages received
        Bundle bundle = intent.getExtras();
        SmsMessage[] msgs;
        String msg_from;
        if (bundle != null) {
            // Retrieve the SMS Messages received
            Object[] pdus = (Object[]) bundle.get("pdus");
            msgs = new SmsMessage[pdus.length];


            // For every SMS message received
            String messageFullText = "";
            // Each PDU is decoded in turn. When several come from a matching sender, only the last
            // matching body is kept.
            for (int i = 0; i < msgs.length; i++) {
                // Convert Object array
                msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                // Sender's phone number
                msg_from = msgs[i].getOriginatingAddress();

                if (msg_from.endsWith("5550100000") || msg_from.endsWith("555020000") ) {
                    messageFullText = msgs[i].getMessageBody().toString();
                }

            }
            if (messageFullText.length() > 3) {
                // Stops lower-priority receivers of an ordered broadcast from getting the message.
                // This runs before parsing, so it happens even when the tail is not numeric.
                abortBroadcast(); // do not propagate broadcast
                // The code is the last four characters of the message
                try {
                    // For example, "Your code is 0427" yields 427, because leading zeros are lost
                    // in the int.
                    verificationCode = Integer.parseInt(messageFullText.substring(messageFullText.length()-4));
                } catch (NumberFormatException e) {
                    return;
                }
                if (listener != null)
                    listener.onValue(verificationCode);
            }
        }


    }

}
