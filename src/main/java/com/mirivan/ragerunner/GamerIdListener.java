/*
 * Stores a successful gamer ID response in the static RageRunner.gamerId and forwards it to
 * receiveOuyaGamerID; on failure it forwards null instead.
 */
package com.mirivan.ragerunner;

import tv.zalvetra.console.api.CancelIgnoringOuyaResponseListener;

final class GamerIdListener extends CancelIgnoringOuyaResponseListener
{
  @Override
  public final void onSuccess(Object result)
  {
    String gamerId = (String)result;
    RageRunner.gamerId  = gamerId;
    RageRunner.instance.receiveOuyaGamerID(gamerId);
  }

  @Override
  public final void onFailure()
  {
    RageRunner.instance.receiveOuyaGamerID(null);
  }
}
