package com.mirivan.ragerunner;

final class SendMessageRunnable implements Runnable
  {
    private final String message;

    SendMessageRunnable(String paramString)
    {
      this.message = paramString;
    }

    @Override
    public final void run()
    {
      RageRunner.instance.messageHandler.onMessage(message);
    }
  }
