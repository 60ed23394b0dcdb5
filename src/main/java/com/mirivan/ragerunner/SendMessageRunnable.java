/*
 * When run, passes the message captured at construction to
 * RageRunner.instance.messageHandler.onMessage.
 */
package com.mirivan.ragerunner;

final class SendMessageRunnable implements Runnable
  {
    private final String message;

    SendMessageRunnable(String message)
    {
      this.message = message;
    }

    @Override
    public final void run()
    {
      RageRunner.instance.messageHandler.onMessage(message);
    }
  }
