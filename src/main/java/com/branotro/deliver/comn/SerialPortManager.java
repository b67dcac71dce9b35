/*
 * Owns one serial connection for the app. open() builds the port, starts a SerialReadThread on its
 * input stream, and starts a write HandlerThread whose looper backs an Rx scheduler. sendCommand()
 * turns a hex string into bytes, writes them on that scheduler, and posts a SendMessage to
 * LogManager after a successful write. close() stops the reader, closes the output stream, quits
 * the writer thread and closes the port. open() calls close() first when a port is already held,
 * so sendCommand() depends on a prior successful open() for its stream and scheduler.
 */
package com.branotro.deliver.comn;

import android.os.HandlerThread;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Scheduler;

import com.branotro.deliver.comn.message.LogManager;
import com.branotro.deliver.comn.message.SendMessage;
import com.branotro.deliver.utils.HexUtils;
import com.branotro.deliver.utils.LogUtils;
import com.naz.serial.port.SerialPort;
import com.zalratec.base.MessageTran;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class SerialPortManager {

  private static final String TAG = "SerialPortManager";

  /**
   * Holder idiom: the JVM creates sManager once, on the first call to instance(), without explicit
   * locking.
   */
  private static class InstanceHolder {
    public static SerialPortManager sManager = new SerialPortManager();
  }

  private SerialPortManager() {
  }

  public static SerialPortManager instance() {
    return InstanceHolder.sManager;
  }

  private SerialPort mSerialPort;
  private OutputStream mOutputStream;
  private SerialReadThread mReadThread;
  private HandlerThread mWriteThread;
  private Scheduler mSendScheduler;

  public SerialPort open(Device device) {
    return open(device.getPath(), device.getBaudrate());
  }

  /**
   * Returns the opened port, or null when any step throws. In that case close() tears down
   * whatever was already started.
   */
  public SerialPort open(String path, String baudrate) {
    if (mSerialPort != null) {
      close();
    }

    try {
      mSerialPort =
          new SerialPort(new File(path),
              Integer.parseInt(baudrate),
              0);

      // The reader subclass gives analyData an empty body; frame handling happens inside
      // SerialReadThread itself.
      mReadThread = new SerialReadThread(mSerialPort.getInputStream()) {
        @Override
        public void analyData(MessageTran tran) {

        }
      };
      mReadThread.start();
      mOutputStream = mSerialPort.getOutputStream();
      mWriteThread = new HandlerThread("write-thread");
      mWriteThread.start();
      // Writes subscribed on this scheduler run one after another on the write-thread looper, away
      // from the caller's thread.
      mSendScheduler = AndroidSchedulers.from(mWriteThread.getLooper());
      return mSerialPort;
    } catch (Throwable t) {
      // Catches Throwable, so a non-numeric baud string and a failed native open both end here.
      LogUtils.logVerbose(TAG, "\u6253\u5f00\u4e32\u53e3\u5931\u8d25");
      close();
    }
    return null;
  }

  /**
   * Stops the reader before closing the port it reads from, then the output stream and writer
   * thread, then the port. Only mSerialPort is cleared, and that is the field open() checks.
   */
  public void close() {
    if (mReadThread != null) {
      mReadThread.close();
    }

    if (mOutputStream != null) {
      try {
        mOutputStream.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    if (mWriteThread != null) {
      mWriteThread.quit();
    }

    if (mSerialPort != null) {
      mSerialPort.close();
      mSerialPort = null;
    }
  }

  private void sendData(byte[] data) throws Exception {
    mOutputStream.write(data);
  }

  public void sendCommand(final String massage, final String command) {
    LogUtils.logInfoChunked(TAG, "\u53d1\u9001\u547d\u4ee4\uff1a" + command);
    // onNext fires only after the bytes were written without an exception; no Disposable is kept
    // for this subscription.
    rxSendData(HexUtils.hexToBytes(command))
        .subscribeOn(mSendScheduler)
        .subscribe(new Observer<Object>() {
          @Override
          public void onNext(Object value) {
            LogManager.instance().post(new SendMessage(massage, command));
          }

          @Override
          public void onError(Throwable error) {
            LogUtils.logVerbose(TAG, "\u53d1\u9001\u5931\u8d25");
          }

          @Override
          public void onComplete() {
          }

          @Override
          public void onSubscribe(Disposable d) {

          }
        });
  }

  /**
   * Wraps the blocking write in an Observable so it runs on whichever scheduler subscribes it. It
   * emits one item then completes on success, or signals onError with the write exception.
   */
  private Observable<Object> rxSendData(final byte[] data) {
    return Observable.create(new ObservableOnSubscribe<Object>() {
      @Override
      public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
        try {
          sendData(data);
          emitter.onNext(new Object());
        } catch (Exception ex) {
          LogUtils.logVerbose(TAG, "\u53d1\u9001\uff1a" + HexUtils.bytesToHex(data) + " \u5931\u8d25");
          if (!emitter.isDisposed()) {
            emitter.onError(ex);
            return;
          }
        }
        emitter.onComplete();
      }
    });
  }
}
