/*
 * Handles a product list response by storing the list in RageRunner.products and reporting each
 * product's identifier, name and price in cents through receiveOuyaProduct. On failure it makes
 * one call with null, null and 0.
 */
package com.mirivan.ragerunner;

import java.util.ArrayList;
import java.util.Iterator;

import tv.zalvetra.console.api.CancelIgnoringOuyaResponseListener;
import tv.zalvetra.console.api.Product;

final class ProductListener extends CancelIgnoringOuyaResponseListener
{
  @SuppressWarnings("unchecked")
  @Override
  public final void onSuccess(Object paramObject)
  {
    // The result is cast straight to ArrayList, so a result of any other type throws
    // ClassCastException.
    ArrayList localArrayList = (ArrayList)paramObject;
    RageRunner.products = localArrayList;
    Iterator localIterator = localArrayList.iterator();
    while (localIterator.hasNext())
    {
      Product localProduct = (Product)localIterator.next();
      RageRunner.instance.receiveOuyaProduct(localProduct.getIdentifier(), localProduct.getName(), localProduct.getPriceInCents());
    }
  }

  @Override
  public final void onFailure()
  {
    RageRunner.instance.receiveOuyaProduct(null, null, 0);
  }
}
