package com.mirivan.ragerunner;

import java.util.List;

public abstract interface ActivityCallback
{
    public abstract void setVisible(boolean paramBoolean);

    public abstract void setEnabled(boolean paramBoolean);

    public abstract void setEntries(List paramList);
}
