/*
 * Callback contract reporting download and upload success and handing over a list of entries.
 */
package com.mirivan.ragerunner;

import java.util.List;

public interface ActivityCallback
{
    void downloadFinished(boolean succeeded);

    void uploadFinished(boolean succeeded);

    void setEntries(List entries);
}
