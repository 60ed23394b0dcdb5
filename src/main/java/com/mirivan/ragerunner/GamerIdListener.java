package com.mirivan.ragerunner;

import tv.zalvetra.console.api.CancelIgnoringOuyaResponseListener;

final class GamerIdListener extends CancelIgnoringOuyaResponseListener
{
  @Override
  public final void a(Object paramObject)
  {
    String str = (String)paramObject;
    RageRunner.gamerId  = str;
    RageRunner.instance.receiveOuyaGamerID(str);
  }

  @Override
  public final void a()
  {
    RageRunner.instance.receiveOuyaGamerID(null);
  }
}
