/*
 * Reads a raw resource into one string, line by line, ending each line with '\n' whatever line
 * break the file used.
 */
package com.galvonex.ottPlayer.menu.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import unnamed.RuntimeWrapper;

public class GetJson {

  public static String readTextFileFromRawResourceId(Context ctx, int resId) {
    StringBuilder body = new StringBuilder();
    InputStream inputStream = ctx.getResources().openRawResource(resId);
    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
    String nextLine;
    try {
      while ((nextLine = bufferedReader.readLine()) != null) {
        body.append(nextLine);
        body.append('\n');
      }
    } catch (Exception e) {
      RuntimeWrapper.raise(e);
      return null;
    } finally {
      try {
        bufferedReader.close();
      } catch (IOException ignored) {
      }
    }
    return body.toString();
  }
}
