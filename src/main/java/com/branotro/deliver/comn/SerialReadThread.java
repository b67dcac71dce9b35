/*
 * Reads raw bytes from the serial input stream on its own thread, rebuilds them into frames and
 * handles reader replies. run() polls available() and feeds each chunk to runReceiveDataCallback.
 * That method joins the chunk with bytes left over from the last call, cuts out frames that begin
 * with 0x1B, and passes each frame to dispatchFrame. Real-time inventory frames update a shared
 * static InventoryBuffer keyed by EPC and send a local broadcast. Firmware version frames store
 * the version in ReaderHelper.hardwareStr and post it to LogManager. close() closes the stream and
 * interrupts the thread, which ends the loop.
 */
package com.branotro.deliver.comn;

import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.branotro.deliver.app.KpApplication;
import com.branotro.deliver.comn.message.LogManager;
import com.branotro.deliver.comn.message.RecvMessage;
import com.branotro.deliver.utils.LogUtils;
import com.zalratec.base.CMD;
import com.zalratec.base.ERROR;
import com.zalratec.base.MessageTran;
import com.zalratec.base.StringTool;
import com.zalratec.helper.InventoryBuffer;
import com.zalratec.helper.InventoryBuffer.InventoryTagMap;
import com.zalratec.helper.OperateTagBuffer;
import com.zalratec.helper.OperateTagBuffer.OperateTagMap;
import com.zalratec.helper.ReaderHelper;
import com.zalratec.helper.ReaderSetting;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public abstract class SerialReadThread extends Thread {

  private static final String TAG = "SerialReadThread";
  /**
   * These statics are shared by every instance. Each constructor call replaces the inventory
   * buffer and the broadcast manager.
   */
  private static LocalBroadcastManager mLocalBroadcastManager;
  private static ReaderHelper mReaderHelper;
  private static InventoryBuffer m_curInventoryBuffer;
  private static OperateTagBuffer m_curOperateTagBuffer;
  public static boolean m_bInventory;
  private static ReaderSetting m_curReaderSetting;

  private BufferedInputStream mInputStream;

  public SerialReadThread(InputStream is) {
    mInputStream = new BufferedInputStream(is);
    m_curInventoryBuffer = new InventoryBuffer();
    mLocalBroadcastManager = LocalBroadcastManager.getInstance(KpApplication.getInstance());
  }

  /**
   * Holds the unparsed tail carried between calls; m_nLength counts how many leading bytes of it
   * are valid.
   */
  private byte[] m_btAryBuffer = new byte[4096];

  private int m_nLength = 0;

  // Joins leftover bytes with the new chunk, splits out frames starting with 0x1B
  // and keeps the unparsed tail for the next call.
  private void runReceiveDataCallback(byte[] btAryBuffer) {
    try {
      int packetLengthNum = 0;
      int arrayLengthNum = 0;
      // Example: 3 leftover bytes plus a 10-byte chunk give a 13-byte working array with the
      // leftovers first.
      byte[] tempByte = new byte[m_nLength + btAryBuffer.length];
      System.arraycopy(m_btAryBuffer, 0, tempByte, 0, m_nLength);
      System.arraycopy(btAryBuffer, 0, tempByte, m_nLength, btAryBuffer.length);
      int temp = 0;
      int lastNonHeader = 0;
      for (int i = 0; i < tempByte.length; i++) {

        // A byte is considered as a header only when more than 6 bytes follow from i, which is
        // enough to read the length bytes at i+4 and i+5.
        if (tempByte.length > i + 6) {
          if (tempByte[i] == (byte) 0x1B) {
            arrayLengthNum = ((tempByte[i + 4] & 255) + (tempByte[i + 5] * 256 & 255));
            // A frame is 6 header bytes plus the data length plus one trailing byte. Example: byte
            // i+4 = 0x05 and byte i+5 = 0 give arrayLengthNum 5 and packetLengthNum 11, so 12
            // bytes from i are copied.
            packetLengthNum = 6 + arrayLengthNum;
            // Only a frame lying fully inside the array is dispatched; temp then points just past
            // it. An incomplete frame leaves temp before it, so it is kept for the next call.
            if (i + packetLengthNum < tempByte.length) {
              byte[] mybyte = new byte[packetLengthNum + 1];
              System.arraycopy(tempByte, i, mybyte, 0, packetLengthNum + 1);
              MessageTran messageTran = new MessageTran(mybyte);
              dispatchFrame(messageTran);

              temp = i + packetLengthNum + 1;
            }
            // Skips the frame body so bytes inside it are not taken as new headers.
            i = i + packetLengthNum;
          } else {
            lastNonHeader = i;
          }
        }
      }

      // When non-header bytes come after the last parsed frame, the kept tail starts just after
      // the last such byte, and the bytes before it are dropped.
      if (temp < lastNonHeader) {
        temp = lastNonHeader + 1;
      }
      // Bytes from temp to the end are saved for the next call; otherwise nothing carries over.
      if (temp < tempByte.length) {
        m_nLength = tempByte.length - temp;
        Arrays.fill(m_btAryBuffer, (byte) 0);
        System.arraycopy(tempByte, temp, m_btAryBuffer, 0, m_nLength);
      } else {
        m_nLength = 0;
      }


    } catch (Exception e) {

    }
  }


  /**
   * Drops frames whose packet type differs from 0x1B before routing by command byte.
   */
  private void dispatchFrame(MessageTran messageTran) {
    if (messageTran.getPacketType() != 0x1b) {
      return;
    }

    byte btCmd = messageTran.getCmd();

    // Only real-time inventory and firmware version replies are handled
    switch (btCmd) {
      case CMD.REAL_TIME_INVENTORY:

        processRealTimeInventory(messageTran);

        break;
      case CMD.GET_FIRMWARE_VERSION:
        processGetFirmwareVersion(messageTran);
        break;
      default:
        break;
    }

  }

  private void processRealTimeInventory(MessageTran messageTran) {

    byte btCmd = messageTran.getCmd();
    byte[] btAryData = messageTran.getAryData();
    String strCmd = CMD.format(btCmd);
    // Replies of three bytes or fewer only build a status label; longer replies carry a tag read.
    if (btAryData.length <= 3) {
      if (btAryData.length == 1) {
        if (btAryData[0] == 0x80) {
          strCmd = strCmd + ":" + "\u5f53\u524d\u5929\u7ebf\u4e0d\u53ef\u7528...";
        }
        if (btAryData[0] == (byte) 0x00) {
          strCmd = strCmd + ":" + "\u5f53\u524d\u5929\u7ebf\u5f00\u59cb\u5de5\u4f5c...";
        }
      }

    } else {
      // Byte 0 gives the offset of the antenna byte. The EPC spans bytes 4 to mLen-1, the PC is
      // bytes 2 and 3, and byte 1 is the RSSI as 0 to 255. Example: mLen 16 gives a 12-byte EPC at
      // bytes 4 to 15 and the antenna at byte 16.
      int mLen = btAryData[0];
      String strEPC = StringTool.byteArrayToString(btAryData, 4, mLen - 4);
      String strPC = StringTool.byteArrayToString(btAryData, 2, 2);
      String strRSSI = String.valueOf(btAryData[1] & 0xFF);
      LogManager.instance().post(new RecvMessage("EPC\uff1a" + strEPC));

      int intAntId = btAryData[mLen + 0] & 255;
      m_curInventoryBuffer.nCurrentAnt = intAntId;
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:SS");
      String strCurFreq = sdf.format(new Date());
      // dtIndexMap maps each EPC to its position in lsTagList. A repeat read updates the existing
      // entry and raises nReadCount instead of adding a second entry.
      Integer dtIndex = m_curInventoryBuffer.dtIndexMap.get(strEPC);
      if (dtIndex == null) {
        InventoryTagMap newTag = new InventoryTagMap();
        newTag.strPC = strPC;
        newTag.strEPC = strEPC;
        newTag.strRSSI = strRSSI;
        newTag.nReadCount = 1;
        newTag.strFreq = strCurFreq;
        m_curInventoryBuffer.lsTagList.add(newTag);
        m_curInventoryBuffer.dtIndexMap.put(
            strEPC,
            m_curInventoryBuffer.lsTagList.size() - 1);
      } else {
        InventoryTagMap oldTag = m_curInventoryBuffer.lsTagList.get(dtIndex);
        oldTag.strRSSI = strRSSI;
        oldTag.nReadCount = oldTag.nReadCount + 1;
        oldTag.strFreq = strCurFreq;
      }
      m_curInventoryBuffer.dtEndInventory = new Date();
      // The broadcast Intent carries only the command byte under "cmd"; the tag data stays in the
      // static buffer.
      refreshInventoryReal(btCmd, m_curInventoryBuffer);
    }
  }

  /**
   * A one-byte reply is an error code. Longer replies hold the PC, an EPC of (byte 0 - 4) bytes,
   * an antenna byte and then the data. Example: 20 bytes with byte 0 = 16 give mLen 12, the EPC at
   * bytes 4 to 15, the antenna from byte 16 stored plus one, and 3 data bytes starting at byte 17.
   */
  private void processReadTag(MessageTran messageTran) {
    byte btCmd = messageTran.getCmd();
    byte[] btAryData = messageTran.getAryData();
    String strCmd = CMD.format(btCmd);

    if (btAryData.length == 1) {
      String strErrorCode = CMD.format(btAryData[0]);
      strCmd = strCmd + "\u5931\u8d25\uff0c\u5931\u8d25\u539f\u56e0\uff1a " + strErrorCode;

    } else if (btAryData.length > 3) {
      int nLenPC = btAryData.length;
      int mLen = (btAryData[0] & 0xFF) - 4;
      int mLenEPC = nLenPC - mLen - 5;
      String strPC = StringTool.byteArrayToString(btAryData, 2, 2);
      String strEPC = StringTool.byteArrayToString(btAryData, 4, mLen);
      String strData = StringTool.byteArrayToString(btAryData, mLen + 5, mLenEPC);
      byte btAnt = (byte) ((btAryData[mLen + 4] & 0xFF) + 1);

      OperateTagMap oTag = new OperateTagMap();
      oTag.strPC = strPC;
      oTag.strCRC = "";
      oTag.strEPC = strEPC;
      oTag.strData = strData;
      oTag.nDataLen = mLenEPC;
      oTag.btAntId = btAnt;
      oTag.nReadCount = 1;
      Log.i("SerialReadThread", strEPC + "----------");
      Log.i("SerialReadThread", oTag.strEPC + "=======");
      m_curOperateTagBuffer.lsTagList.add(oTag);
      refreshOperateTag(btCmd, m_curOperateTagBuffer);
    }

  }

  /**
   * Converts the first size bytes to text, then logs it and posts it as a RecvMessage.
   */
  private void onDataReceive(byte[] buffer, int size) {
    String s = StringTool.byteArrayToString(buffer, 0, size);
    Log.i(TAG, s);
    LogManager.instance().post(new RecvMessage(s));
  }

  private void processGetFirmwareVersion(MessageTran messageTran) {
    byte btCmd = messageTran.getCmd();
    byte[] btAryData = messageTran.getAryData();
    String strCmd = CMD.format(btCmd);

    // Five or more bytes are treated as the version: converted to a string, passed through
    // toStringHex1, and stored globally in ReaderHelper.hardwareStr. Shorter replies only build a
    // failure label from the error code or fixed text.
    if (btAryData.length >= 5) {
      ReaderHelper.hardwareStr = StringTool.byteArrayToString(btAryData, 0, btAryData.length);
      ReaderHelper.hardwareStr = StringTool.toStringHex1((ReaderHelper.hardwareStr));
      strCmd = strCmd + ":" + ReaderHelper.hardwareStr;
      LogManager.instance().post(new RecvMessage(strCmd));
    } else {
      if (btAryData.length == 1) {
        strCmd = strCmd + "\u5931\u8d25\uff0c\u5931\u8d25\u539f\u56e0\uff1a " + ERROR.format(btAryData[0]);
      } else {
        strCmd = strCmd + "\u5931\u8d25\uff0c\u5931\u8d25\u539f\u56e0\uff1a " + "\u672a\u77e5\u9519\u8bef";
      }
    }
  }

  /**
   * Hook for subclasses; SerialPortManager supplies an empty body.
   */
  public abstract void analyData(MessageTran messageTran);

  private void refreshInventoryReal(byte btCmd, InventoryBuffer lsInventoryBuffer) {
    Intent updateIntent = new Intent();
    updateIntent.putExtra("cmd", btCmd);
    mLocalBroadcastManager.sendBroadcast(updateIntent);
  }

  private void refreshOperateTag(byte btCmd, OperateTagBuffer lsOperateTagBuffer) {
    Intent updateIntent = new Intent();
    updateIntent.putExtra("cmd", btCmd);
    mLocalBroadcastManager.sendBroadcast(updateIntent);
  }

  /**
   * The interrupt sits in finally, so the loop in run() stops even when closing the stream throws.
   */
  public void close() {
    try {
      mInputStream.close();
    } catch (IOException e) {
      LogUtils.logVerbose("comn", "\u5f02\u5e38");
    } finally {
      super.interrupt();
    }
  }

  @Override
  public void run() {
    final byte[] buffer = new byte[1024];
    // Polls available() and sleeps 1 ms when nothing is waiting, so the loop checks the interrupt
    // flag instead of blocking in read().
    while (!currentThread().isInterrupted()) {
      try {
        if (mInputStream.available() > 0) {

          final int size = mInputStream.read(buffer);
          if (size > 0) {
            // Copies exactly the bytes read, so the parser never sees stale bytes from earlier
            // reads into the reused buffer.
            final byte[] data = new byte[size];
            System.arraycopy(buffer, 0, data, 0, size);
            runReceiveDataCallback(data);
          }

        } else {
          SystemClock.sleep(1);
        }
      } catch (final IOException e) {
        LogUtils.logVerbose("comn", "\u8bfb\u53d6\u6570\u636e\u5931\u8d25");
      }
    }
    LogUtils.logVerbose("comn", "\u7ed3\u675f\u8bfb\u8fdb\u7a0b");
  }
}
