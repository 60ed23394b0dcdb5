/*
 * Turns a receipt response into a series of receiveOuyaReceipt calls on RageRunner.instance: one
 * for each receipt, with its identifier, purchase time in whole seconds and price in cents, then a
 * closing call with identifier "done". A response with key, iv and blob is unwrapped with the RSA
 * public key into an AES key that decrypts the blob, and that blob's purchases array is parsed.
 * Otherwise the raw string goes to ReceiptParser. Failure reports a null identifier, and most
 * decoding errors are rethrown as RuntimeException.
 */
package com.mirivan.ragerunner;

import android.net.ParseException;
import android.util.Base64;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.zalvetra.console.api.CancelIgnoringOuyaResponseListener;
import tv.zalvetra.console.api.Receipt;
import tv.zalvetra.console.api.ReceiptParser;

final class ReceiptListener extends CancelIgnoringOuyaResponseListener
  {
    @Override
    public final void onFailure()
    {
      RageRunner.instance.receiveOuyaReceipt(null, 0L, 0);
    }

    @Override
    public final void onSuccess(Object paramObject)
    {
      String str = (String) paramObject;
      // Stays null unless one of the parse paths assigns it.
      List localList2 = null;
      try
      {
        JSONObject localJSONObject = new JSONObject(str);
        if ((localJSONObject.has("key")) && (localJSONObject.has("iv")))
        {
          // Encrypted response: an RSA-wrapped AES key and IV decrypt the blob
          PublicKey localPublicKey = RageRunner.instance.publicKey;
          if ((!localJSONObject.has("key")) || (!localJSONObject.has("iv")) || (!localJSONObject.has("blob")))
          {
            throw new RuntimeException("Invalid response from server");
          }
          // Each Base64 field is trimmed before decoding, so whitespace around the value does not
          // reach the decoder.
          byte[] arrayOfByte1 = Base64.decode(localJSONObject.getString("key").trim(), Base64.DEFAULT);
          Cipher localCipher1 = Cipher.getInstance("RSA/ECB/PKCS1Padding", "BC");
          localCipher1.init(Cipher.DECRYPT_MODE, localPublicKey);
          byte[] arrayOfByte2 = localCipher1.doFinal(arrayOfByte1);
          SecretKeySpec localSecretKeySpec = new SecretKeySpec(arrayOfByte2, "AES");
          byte[] arrayOfByte3 = Base64.decode(localJSONObject.getString("iv").trim(), Base64.DEFAULT);
          IvParameterSpec localIvParameterSpec = new IvParameterSpec(arrayOfByte3);
          byte[] arrayOfByte4 = Base64.decode(localJSONObject.getString("blob").trim(), Base64.DEFAULT);
          Cipher localCipher2 = Cipher.getInstance("AES/CBC/PKCS5Padding");
          localCipher2.init(Cipher.DECRYPT_MODE, localSecretKeySpec, localIvParameterSpec);
          byte[] arrayOfByte5 = localCipher2.doFinal(arrayOfByte4);
          JSONObject localJSONObject2 = new JSONObject(new String(arrayOfByte5, "UTF-8"));
          // The decrypted JSON must hold a purchases array; if it is missing, JSONException is
          // thrown and handled below.
          JSONArray localJSONArray = localJSONObject2.getJSONArray("purchases");
          localList2 = ReceiptParser.parse(localJSONArray);
        }
        else
        {
          localList2 = ReceiptParser.parse(str);
        }
      }
      catch (ParseException localParseException)
      {
        throw new RuntimeException(localParseException);
      }
      catch (JSONException localJSONException)
      {
        // A JSONException whose message contains ENCRYPTED falls back to parsing the raw string;
        // any other JSONException is rethrown.
        if (!localJSONException.getMessage().contains("ENCRYPTED"))
        {
          throw new RuntimeException(localJSONException);
        }
        try
        {
          localList2 = ReceiptParser.parse(str);
        }
        catch (IOException localIOException)
        {
          throw new RuntimeException(localIOException);
        }
      }
      catch (GeneralSecurityException localGeneralSecurityException)
      {
        throw new RuntimeException(localGeneralSecurityException);
      }
      catch (IOException localIOException)
      {
        throw new RuntimeException(localIOException);
      }
	catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		for (java.util.Iterator iterator = localList2.iterator(); iterator.hasNext();)
			{
			Receipt localReceipt;
			localReceipt = (Receipt) iterator.next();
				// Purchase time is converted from milliseconds to seconds by integer division;
				// e.g. 5,432 ms becomes 5.
				RageRunner.instance.receiveOuyaReceipt(localReceipt.getIdentifier(),localReceipt.getPurchaseDate().getTime() / 1000L, localReceipt.getPriceInCents());
			}
			// Sentinel identifier that marks the end of the list, sent even when the list is
			// empty.
			RageRunner.instance.receiveOuyaReceipt("done", 0L, 0);
    }
  }
