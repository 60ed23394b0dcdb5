/*
 * Verifies a purchase response for one expected product and reports the result through the
 * purchaseFinished and purchaseSucceeded flags on RageRunner.instance. A response with key and iv
 * fields is encrypted: the runner's RSA public key unwraps an AES key, which decrypts the blob to
 * JSON, and that JSON's uuid must match a pending purchase for the same product identifier. Any
 * other response is parsed as a Product and compared by identifier. Success and the handled
 * failures all set purchaseFinished to true, so a caller can wait on it and then read
 * purchaseSucceeded.
 */
package com.mirivan.ragerunner;

import android.util.Base64;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.PublicKey;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import tv.zalvetra.console.api.CancelIgnoringOuyaResponseListener;
import tv.zalvetra.console.api.Product;

final class PurchaseVerifyListener extends CancelIgnoringOuyaResponseListener
{
  /**
   * Product this purchase is expected to be for; its identifier is checked against the server's
   * answer.
   */
  private Product product;
	/**
	 * Supplies the RSA public key used to unwrap the AES key.
	 */
	private final RageRunner runner;
  PurchaseVerifyListener(RageRunner runner, Product product)
	{
		this.runner = runner;
	this.product = product;
	}

  @Override
  public final void onFailure()
  {
	// Marks the purchase as done and failed; the success path sets the same pair with succeeded
	// true.
	RageRunner.instance.purchaseFinished = true;
	RageRunner.instance.purchaseSucceeded = false;
  }

  @Override
  public final void onSuccess(Object paramObject)
  {
    try
    {
      String str = (String)paramObject;
	
        JSONObject localJSONObject = new JSONObject(str);
        // The presence of key and iv selects the encrypted form; otherwise the whole string is
        // treated as product JSON.
        if ((localJSONObject.has("key")) && (localJSONObject.has("iv")))
        {
		PublicKey localPublicKey = runner.publicKey;
          if ((!localJSONObject.has("key")) || (!localJSONObject.has("iv")) || (!localJSONObject.has("blob")))
          {
            throw new RuntimeException("Invalid response from server");
          }
            // key holds Base64 RSA ciphertext, and decrypting it with the public key through the
            // BC provider yields the raw AES key bytes.
            byte[] arrayOfByte1 = Base64.decode(localJSONObject.getString("key"), Base64.DEFAULT);
            Cipher localCipher1 = Cipher.getInstance("RSA/ECB/PKCS1Padding", "BC");
            localCipher1.init(Cipher.DECRYPT_MODE, localPublicKey);
            byte[] arrayOfByte2 = localCipher1.doFinal(arrayOfByte1);
            SecretKeySpec localSecretKeySpec = new SecretKeySpec(arrayOfByte2, "AES");
            byte[] arrayOfByte3 = Base64.decode(localJSONObject.getString("iv"), Base64.DEFAULT);
            IvParameterSpec localIvParameterSpec = new IvParameterSpec(arrayOfByte3);
            byte[] arrayOfByte4 = Base64.decode(localJSONObject.getString("blob"), Base64.DEFAULT);
            // The decoded iv and blob go through AES/CBC with PKCS5 padding; a wrong key or a
            // corrupt blob can surface as GeneralSecurityException.
            Cipher localCipher2 = Cipher.getInstance("AES/CBC/PKCS5Padding");
            localCipher2.init(Cipher.DECRYPT_MODE, localSecretKeySpec, localIvParameterSpec);
            byte[] arrayOfByte5 = localCipher2.doFinal(arrayOfByte4);
            JSONObject localJSONObject2 = new JSONObject(new String(arrayOfByte5, "UTF-8"));
            // A missing uuid yields null, which is then used as the lookup key below.
            String str2 = localJSONObject2.has("uuid") ? localJSONObject2.getString("uuid") : null;
              Product localProduct1;
              // remove both looks up and consumes the pending entry under the map's lock, so a
              // repeat of the same uuid finds nothing.
              synchronized (RageRunner.pendingPurchases)
              {
                localProduct1 = (Product)RageRunner.pendingPurchases.remove(str2);
              }
                // Fails when no pending purchase had this uuid, or when it was for a different
                // product identifier.
                if ((localProduct1 == null) || (!localProduct1.getIdentifier().equals(this.product.getIdentifier())))
                {
                  onFailure();
			RageRunner.instance.purchaseFinished = true;
			RageRunner.instance.purchaseSucceeded = false;
                  return;
                }
        }
        else
        {
              // Unencrypted path: the response itself describes the product, and only its
              // identifier is compared.
              Product localProduct = new Product(new JSONObject(str));
				if (!this.product.getIdentifier().equals(localProduct.getIdentifier())) {
                  onFailure();
			RageRunner.instance.purchaseFinished = true;
			RageRunner.instance.purchaseSucceeded = false;
                  return;
                }
        }
     
	 // Reached only when the chosen path found a matching product.
	 RageRunner.instance.purchaseFinished = true;
	 RageRunner.instance.purchaseSucceeded = true;
      }
      catch (android.net.ParseException localParseException)
      {
        onFailure();
	RageRunner.instance.purchaseFinished = true;
	RageRunner.instance.purchaseSucceeded = false;
      }

    catch (JSONException localJSONException)
    {
	// Malformed JSON fails the purchase without calling onFailure; the flags end up the same
	// either way.
	RageRunner.instance.purchaseFinished = true;
	RageRunner.instance.purchaseSucceeded = false;
    }
     catch (IOException localIOException)
    {
        // This catch also covers the UnsupportedEncodingException from decoding the blob as UTF-8.
        onFailure();
	RageRunner.instance.purchaseFinished = true;
	RageRunner.instance.purchaseSucceeded = false;
        return;
    }
     catch (GeneralSecurityException localGeneralSecurityException)
    {
        onFailure();
	RageRunner.instance.purchaseFinished = true;
	RageRunner.instance.purchaseSucceeded = false;
        return;
    }
  }
}
