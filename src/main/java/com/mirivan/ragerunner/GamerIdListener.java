package com.mirivan.ragerunner;

import tv.zalvetra.console.api.CancelIgnoringOuyaResponseListener;

final class GamerIdListener extends CancelIgnoringOuyaResponseListener
{
  @Override
  public final void onSuccess(Object paramObject)
  {
    String str = (String)paramObject;
    RageRunner.gamerId  = str;
    RageRunner.instance.receiveOuyaGamerID(str);
  }

  @Override
  public final void onFailure()
  {
    RageRunner.instance.receiveOuyaGamerID(null);
  }
}
