package com.mirivan.ragerunner;

import java.util.ArrayList;
import java.util.Iterator;

import tv.zalvetra.console.api.CancelIgnoringOuyaResponseListener;
import tv.zalvetra.console.api.Product;

final class ProductListener extends CancelIgnoringOuyaResponseListener
{
  @SuppressWarnings("unchecked")
  @Override
  public final void a(Object paramObject)
  {
    ArrayList localArrayList = (ArrayList)paramObject;
    RageRunner.products = localArrayList;
    Iterator localIterator = localArrayList.iterator();
    while (localIterator.hasNext())
    {
      Product localProduct = (Product)localIterator.next();
      RageRunner.instance.receiveOuyaProduct(localProduct.a(), localProduct.b(), localProduct.c());
    }
  }

  @Override
  public final void a()
  {
    RageRunner.instance.receiveOuyaProduct(null, null, 0);
  }
}
