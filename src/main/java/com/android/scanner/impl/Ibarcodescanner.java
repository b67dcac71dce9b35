/*
 * Defines a scanner-control contract that one process can call in another over Android Binder,
 * plus the two halves that carry those calls across the process boundary. On the calling side,
 * Proxy turns each method call into a Parcel: the interface token comes first, then the arguments
 * in a fixed order. It sends the Parcel with a numbered transaction code and waits for the reply.
 * On the serving side, Stub.onTransact matches that code, checks the token, reads the arguments
 * back in the same order and calls the real implementation. It then writes an exception header
 * followed by any result. Booleans always travel as the ints 1 and 0, and any non-zero int reads
 * back as true. Both sides must agree on the DESCRIPTOR string, the TRANSACTION_ numbers and the
 * order of every read and write.
 */
package com.android.scanner.impl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Every method declares RemoteException because a caller may hold a Proxy, where each call crosses
 * into another process and can fail in transit. A caller in the same process as the Stub subclass
 * gets the object itself and calls it directly.
 */
public interface Ibarcodescanner extends IInterface {
	/**
	 * The flag crosses as one int, 1 for true and 0 for false. The method returns nothing, so the
	 * caller learns only whether the serving side threw.
	 */
	public abstract void setStatusBarExpansion(boolean bExpansion)
			throws RemoteException;

	/**
	 * The int is passed through unchanged. Neither Proxy nor Stub checks its range, so the serving
	 * implementation alone decides which values mean anything; getOutPutMode reads the setting
	 * back.
	 */
	public abstract void setOutPutMode(int nOutputMode) throws RemoteException;

	/**
	 * Passes the int through as is, like setOutPutMode. getEndCharMode is its paired reader.
	 */
	public abstract void setEndCharMode(int nEndCharMode)
			throws RemoteException;

	/**
	 * The String goes over with Parcel.writeString, which also carries null, so a null prefix
	 * reaches the serving side as null rather than as an empty string.
	 */
	public abstract void setPrefix(String strPrefix) throws RemoteException;

	/**
	 * Carried the same way as setPrefix, null included; getPostfix reads it back.
	 */
	public abstract void setPostfix(String strPostfix) throws RemoteException;

	/**
	 * The boolean becomes 1 or 0 on the wire; isSoundOn reports the state the serving side holds
	 * afterwards.
	 */
	public abstract void turnOnorOffSound(boolean bOpen)
			throws RemoteException;

	/**
	 * Sent as 1 or 0 like turnOnorOffSound, and read back with isVibrationOn.
	 */
	public abstract void turnOnorOffVibration(boolean bOpen)
			throws RemoteException;

	/**
	 * The boolean is sent as 1 or 0; isEnableScankey is the matching query.
	 */
	public abstract void setEnableScankey(boolean bEnable)
			throws RemoteException;

	/**
	 * Takes no arguments. The boolean result is whatever the serving implementation returns, after
	 * the exception header has been checked.
	 */
	public abstract boolean beginScanAndDeocde() throws RemoteException;

	/**
	 * The counterpart to beginScanAndDeocde; it also takes no arguments and returns the serving
	 * side's boolean.
	 */
	public abstract boolean stopScanAndDecode() throws RemoteException;

	/**
	 * The code type goes first as a String and the enable value second as an int. Proxy writes and
	 * Stub reads in that order, so swapping either side would mix up the two values.
	 */
	public abstract boolean setCodeType(String strCodeType, int nEnable)
			throws RemoteException;

	/**
	 * Same shape as setCodeType, but the code type is picked by an int number, so both arguments
	 * travel as ints in this order.
	 */
	public abstract boolean setCodeTypeByCodeNumb(int nCodeNumb,
			int nEnable) throws RemoteException;

	/**
	 * Returns the serving side's int unchanged rather than a boolean, so callers must know which
	 * values it uses.
	 */
	public abstract int getCodeTypeEnable(String strCodeType)
			throws RemoteException;

	/**
	 * The by-number twin of getCodeTypeEnable; one int goes in and one int comes back.
	 */
	public abstract int getCodeTypeEnableByCodeNumb(int nCodeType)
			throws RemoteException;

	/**
	 * The flag goes as 1 or 0. The boolean result reports whatever the implementation returns, not
	 * simply the flag echoed back.
	 */
	public abstract boolean SetActive(boolean bActive)
			throws RemoteException;

	/**
	 * Takes no arguments and decodes the reply int as non-zero for true.
	 */
	public abstract boolean GetActive() throws RemoteException;

	/**
	 * Returns the int last stored through setOutPutMode, as far as the serving implementation
	 * keeps it.
	 */
	public abstract int getOutPutMode() throws RemoteException;

	/**
	 * Reads back the end-character mode as a plain int.
	 */
	public abstract int getEndCharMode() throws RemoteException;

	/**
	 * The reply String may be null, since Parcel.readString returns null when null was written.
	 */
	public abstract String getPrefix() throws RemoteException;

	/**
	 * Like getPrefix, this may return null.
	 */
	public abstract String getPostfix() throws RemoteException;

	/**
	 * Reply int decoded as non-zero for true.
	 */
	public abstract boolean isSoundOn() throws RemoteException;

	/**
	 * Reply int decoded as non-zero for true.
	 */
	public abstract boolean isVibrationOn() throws RemoteException;

	/**
	 * Reports the scan-key flag as a boolean decoded from the reply int.
	 */
	public abstract boolean isEnableScankey() throws RemoteException;

	/**
	 * No arguments; the serving side's boolean comes back as 1 or 0.
	 */
	public abstract boolean resetInitScan() throws RemoteException;

	/**
	 * Unlike most setters with a boolean argument, this one also returns a boolean result.
	 */
	public abstract boolean setSaveDecodeImage(boolean bSaveImage)
			throws RemoteException;

	/**
	 * The boolean query paired with setSaveDecodeImage.
	 */
	public abstract boolean isSaveDecodeImage() throws RemoteException;

	/**
	 * Returns an int, not a boolean, although the enableAllCodeTypes family returns booleans; its
	 * values come from the serving implementation.
	 */
	public abstract int isenableAllCodeTypes() throws RemoteException;

	/**
	 * Int result for the 1D group, carried like isenableAllCodeTypes.
	 */
	public abstract int isenableAll1DCodeTypes() throws RemoteException;

	/**
	 * Int result for the 2D group, carried like isenableAllCodeTypes.
	 */
	public abstract int isenableAll2DCodeTypes() throws RemoteException;

	/**
	 * The mode int is passed through unchecked; the boolean result comes from the serving side.
	 */
	public abstract boolean setAimerIllumination(int nMode)
			throws RemoteException;

	/**
	 * Plain int read back from the reply.
	 */
	public abstract int getAimerIllumination() throws RemoteException;

	/**
	 * Despite its b prefix the argument is an int, and it is sent unchanged with writeInt, not
	 * reduced to 1 or 0.
	 */
	public abstract boolean setTransmitCode(int bTransmit)
			throws RemoteException;

	/**
	 * Returns the int stored for setTransmitCode as the serving side reports it.
	 */
	public abstract int getTransmitCode() throws RemoteException;

	/**
	 * Returns a String from the reply, which may be null.
	 */
	public abstract String getRenctDecodeType() throws RemoteException;

	/**
	 * The int is passed as is; Proxy and Stub attach no unit or range to it.
	 */
	public abstract boolean setDecodeTimeOut(int nMode)
			throws RemoteException;

	/**
	 * Plain int read from the reply.
	 */
	public abstract int getDecodeTimeOut() throws RemoteException;

	/**
	 * The list crosses with writeStringList and is rebuilt on the Proxy side with
	 * createStringArrayList. The caller therefore gets a new ArrayList it can change without
	 * touching the serving side's list, and a null list comes back as null.
	 */
	public abstract List<String> getSupportCodeTypes()
			throws RemoteException;

	/**
	 * Carried the same way as getSupportCodeTypes: a fresh list on the Proxy side, or null.
	 */
	public abstract List<String> getEnableCodeTypes()
			throws RemoteException;

	/**
	 * Every bulk enable or disable method takes no arguments and returns the serving side's
	 * boolean as 1 or 0.
	 */
	public abstract boolean enableAllCodeTypes() throws RemoteException;

	/**
	 * Same shape as enableAllCodeTypes.
	 */
	public abstract boolean disableAllCodeTypes() throws RemoteException;

	/**
	 * Same shape as enableAllCodeTypes, for the 1D group.
	 */
	public abstract boolean enableAll1DCodeTypes() throws RemoteException;

	/**
	 * Same shape as enableAllCodeTypes, for the 1D group.
	 */
	public abstract boolean disableAll1DCodeTypes() throws RemoteException;

	/**
	 * Same shape as enableAllCodeTypes, for the 2D group.
	 */
	public abstract boolean enableAll2DCodeTypes() throws RemoteException;

	/**
	 * Same shape as enableAllCodeTypes, for the 2D group.
	 */
	public abstract boolean disableAll2DCodeTypes() throws RemoteException;

	/**
	 * The level int is passed unchanged; getRedundancyLevel reads it back.
	 */
	public abstract boolean setRedundancyLevel(int nLevel)
			throws RemoteException;

	/**
	 * Plain int read from the reply.
	 */
	public abstract int getRedundancyLevel() throws RemoteException;

	/**
	 * Mode int passed unchanged, with a boolean result from the serving side.
	 */
	public abstract boolean setPicklistMode(int nMode)
			throws RemoteException;

	/**
	 * Plain int read from the reply.
	 */
	public abstract int getPicklistMode() throws RemoteException;

	/**
	 * Mode int passed unchanged; getScanMode is the paired reader.
	 */
	public abstract boolean setScanMode(int nMode) throws RemoteException;

	/**
	 * The time int is passed unchanged; Proxy and Stub give it no unit.
	 */
	public abstract boolean setSoftContinuesoftbetweenTime(int nTime)
			throws RemoteException;

	/**
	 * Plain int read from the reply.
	 */
	public abstract int getScanMode() throws RemoteException;

	/**
	 * Returns the int set through setSoftContinuesoftbetweenTime, as the serving side reports it.
	 */
	public abstract int getSoftContinuesoftbetweenTime()
			throws RemoteException;

	/**
	 * Void like the sound and vibration switches, so no result is written after the exception
	 * header.
	 */
	public abstract void turnOnorOffFilterSpace(boolean bSet)
			throws RemoteException;

	/**
	 * Boolean decoded from the reply int.
	 */
	public abstract boolean isFilterSpaceOn() throws RemoteException;

	/**
	 * Plain int read from the reply.
	 */
	public abstract int getLightIntensity() throws RemoteException;

	/**
	 * The int goes through unchanged, with a boolean result.
	 */
	public abstract boolean setLightIntensity(int nLightIntensity)
			throws RemoteException;

	/**
	 * Returns an int, so it can carry more than two states.
	 */
	public abstract int getUPCAModel() throws RemoteException;

	/**
	 * Its argument is an int, not a boolean, and is written unchanged.
	 */
	public abstract boolean setUPCAModel(int bIsA) throws RemoteException;

	/**
	 * Takes a boolean and an int: the boolean goes first as 1 or 0, then the int, and Stub reads
	 * them in that order.
	 */
	public abstract boolean setCode128Length(boolean bSet, int nMode)
			throws RemoteException;

	/**
	 * This getter also sends a boolean argument, so its int result depends on which of the two
	 * settings the flag picks.
	 */
	public abstract int getCode128Length(boolean bSet)
			throws RemoteException;

	/**
	 * Boolean first, as 1 or 0, then the value int; the order is fixed on both sides.
	 */
	public abstract boolean setExposureValue(boolean bSet, int nValue)
			throws RemoteException;

	/**
	 * One of two separate readers for exposure; this one returns the mode int only.
	 */
	public abstract int getExposureMode() throws RemoteException;

	/**
	 * Returns the value int only; a caller needing both mode and value makes two calls, which are
	 * not taken together atomically.
	 */
	public abstract int getExposureValue() throws RemoteException;

	/**
	 * Boolean argument sent as 1 or 0, with a boolean result.
	 */
	public abstract boolean enableMenuBarSettings(boolean bSet)
			throws RemoteException;

	/**
	 * Its transaction constant is named TRANSACTION_isEnableMenuBarSettingsEnable, so search for
	 * that name when tracing this call.
	 */
	public abstract boolean isEnableMenuBarSettings() throws RemoteException;

	/**
	 * The int is sent unchanged, with a boolean result.
	 */
	public abstract boolean setEnCodeValue(int nValue) throws RemoteException;

	/**
	 * Plain int read from the reply.
	 */
	public abstract int getEnCodeValue() throws RemoteException;

	/**
	 * The class name crosses as a String, null included; the answer is a boolean decoded from the
	 * reply.
	 */
	public abstract boolean isActivityOnForeground(String strClassName) throws RemoteException;

	/**
	 * Its transaction code is numbered after isActivityOnForeground, even though the interface
	 * declares it higher up.
	 */
	public abstract boolean SetActiveByCamera(boolean bActive) throws RemoteException;
	
	/**
	 * Void, so only an exception can come back from the serving side.
	 */
	public abstract void turnOnorOffFilterChinese(boolean bSet) throws RemoteException;

	/**
	 * Boolean decoded from the reply int.
	 */
	public abstract boolean isFilterChineseOn() throws RemoteException;

	/**
	 * Local-side IPC implementation stub class.
	 */
	public static abstract class Stub extends Binder implements Ibarcodescanner {
		/**
		 * The token that opens every request Parcel and is checked by enforceInterface. It is also
		 * the key queryLocalInterface looks up. Both processes must use exactly the same string,
		 * or every call fails the token check.
		 */
		private static final String DESCRIPTOR = "com.android.scanner.impl.Ibarcodescanner";

		/**
		 * Construct the stub at attach it to the interface.
		 */
		public Stub() {
			// Registers this object under DESCRIPTOR, so queryLocalInterface on this Binder
			// returns it. That lets same-process callers skip the Parcel round trip.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an Ibarcodescanner interface, generating
		 * a proxy if needed.
		 */
		public static Ibarcodescanner asInterface(IBinder obj) {
			// A null binder, such as one from a service that failed to bind, yields null rather
			// than a Proxy wrapping nothing.
			if ((obj == null)) {
				return null;
			}
			// If the binder lives in this process and was attached with the same descriptor, the
			// real object comes back and calls run directly.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// The instanceof check guards against a local interface registered under this
			// descriptor whose type does not match.
			if (((iin != null) && (iin instanceof Ibarcodescanner))) {
				return ((Ibarcodescanner) iin);
			}
			// Otherwise the binder belongs to another process, so each call is marshalled by a new
			// Proxy.
			return new Ibarcodescanner.Stub.Proxy(obj);
		}

		/**
		 * The Stub is itself the Binder, so it returns itself.
		 */
		public IBinder asBinder() {
			return this;
		}

		/**
		 * Runs in the serving process, usually on a Binder thread. Each case must read the data
		 * Parcel in exactly the order Proxy wrote it, call the implementation, then write the
		 * exception header before any result. Returning true tells Binder the code was handled.
		 */
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			// A system query for the descriptor, answered before any token check because such
			// requests carry no interface token.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			// Each call case starts with enforceInterface, which consumes the token and throws
			// SecurityException on a mismatch, so a wrong descriptor never reaches the
			// implementation.
			case TRANSACTION_setStatusBarExpansion: {
				data.enforceInterface(DESCRIPTOR);
				// Any non-zero int counts as true, not only 1.
				boolean bExpansion = (0 != data.readInt());
				this.setStatusBarExpansion(bExpansion);
				// The header lets Proxy's readException tell success from a relayed exception. An
				// exception thrown by the implementation above skips this line, and Binder reports
				// the failure to the caller.
				reply.writeNoException();
				return true;
			}
			// Unlike most cases, this one and the next three have no braces. Their local variables
			// stay in scope for the rest of the switch, so no later case may declare a variable
			// with the same name.
			case TRANSACTION_setOutPutMode:
				data.enforceInterface(DESCRIPTOR);
				int nOutputMode = data.readInt();
				this.setOutPutMode(nOutputMode);
				reply.writeNoException();
				return true;

			// The local nsetEndCharMode is also switch-wide, for the same reason as nOutputMode.
			case TRANSACTION_setEndCharMode:
				data.enforceInterface(DESCRIPTOR);
				int nsetEndCharMode = data.readInt();
				this.setEndCharMode(nsetEndCharMode);
				reply.writeNoException();
				return true;

			// The String may be null and is handed to setPrefix unchanged.
			case TRANSACTION_setPrefix:
				data.enforceInterface(DESCRIPTOR);
				String strPrefix = data.readString();
				this.setPrefix(strPrefix);
				reply.writeNoException();
				return true;

			// Same as setPrefix; strPostfix stays in scope to the end of the switch.
			case TRANSACTION_setPostfix:
				data.enforceInterface(DESCRIPTOR);
				String strPostfix = data.readString();
				this.setPostfix(strPostfix);
				reply.writeNoException();
				return true;

			// Braced again, so bOpenSound is local to this case.
			case TRANSACTION_turnOnorOffSound: {
				data.enforceInterface(DESCRIPTOR);
				boolean bOpenSound = (0 != data.readInt());
				this.turnOnorOffSound(bOpenSound);
				reply.writeNoException();
				return true;
			}
			// Same pattern as the sound case, with its own local name.
			case TRANSACTION_turnOnorOffVibration: {
				data.enforceInterface(DESCRIPTOR);
				boolean bOpenVibration = (0 != data.readInt());
				this.turnOnorOffVibration(bOpenVibration);
				reply.writeNoException();
				return true;
			}
			// Decodes the flag the same way as the other boolean setters.
			case TRANSACTION_setEnableScankey: {
				data.enforceInterface(DESCRIPTOR);
				boolean bEnableScankey = (0 != data.readInt());
				this.setEnableScankey(bEnableScankey);
				reply.writeNoException();
				return true;
			}
			// Nothing to read after the token; the boolean result follows the exception header as
			// 1 or 0.
			case TRANSACTION_beginScanAndDeocde: {
				data.enforceInterface(DESCRIPTOR);
				boolean result = this.beginScanAndDeocde();
				reply.writeNoException();
				reply.writeInt((result) ? 1 : 0);
				return true;
			}
			// Same shape as beginScanAndDeocde.
			case TRANSACTION_stopScanAndDecode: {
				data.enforceInterface(DESCRIPTOR);
				boolean result = this.stopScanAndDecode();
				reply.writeNoException();
				reply.writeInt((result) ? 1 : 0);
				return true;
			}
			// Reads the String before the int, matching the order in Proxy.setCodeType.
			case TRANSACTION_setCodeType: {
				data.enforceInterface(DESCRIPTOR);
				String strCodeType = data.readString();
				int nEnable = data.readInt();
				boolean result = this.setCodeType(strCodeType, nEnable);
				reply.writeNoException();
				reply.writeInt((result) ? 1 : 0);
				return true;
			}
			// Two ints in order: the code number first, then the enable value.
			case TRANSACTION_setCodeTypeByCodeNumb: {
				data.enforceInterface(DESCRIPTOR);
				int nCodeType = data.readInt();
				int nEnableByCodeNumb = data.readInt();
				boolean result = this.setCodeTypeByCodeNumb(nCodeType,
						nEnableByCodeNumb);
				reply.writeNoException();
				reply.writeInt((result) ? 1 : 0);
				return true;
			}
			// The int result is written as is, with no boolean conversion.
			case TRANSACTION_getCodeTypeEnable: {
				data.enforceInterface(DESCRIPTOR);
				String filterCodetype = data.readString();
				int Codeenable = this.getCodeTypeEnable(filterCodetype);
				reply.writeNoException();
				reply.writeInt(Codeenable);
				return true;
			}
			// One int in and one int out, like getCodeTypeEnable.
			case TRANSACTION_getCodeTypeEnableByCodeNumb: {
				data.enforceInterface(DESCRIPTOR);
				int nCodeType = data.readInt();
				int Codeenable = this.getCodeTypeEnableByCodeNumb(nCodeType);
				reply.writeNoException();
				reply.writeInt(Codeenable);
				return true;
			}
			// Where a case sits in the switch has no effect; only the code value decides which
			// case runs.
			case TRANSACTION_SetActiveByCamera: {
				data.enforceInterface(DESCRIPTOR);
				boolean bActive = (0 != data.readInt());
				boolean result = this.SetActiveByCamera(bActive);
				reply.writeNoException();
				reply.writeInt(result ? 1 : 0);
				return true;
			}
			// The local bActive reuses the name from the previous case, which is allowed because
			// both cases are braced.
			case TRANSACTION_SetActive: {
				data.enforceInterface(DESCRIPTOR);
				boolean bActive = (0 != data.readInt());
				boolean result = this.SetActive(bActive);
				reply.writeNoException();
				reply.writeInt(result ? 1 : 0);
				return true;
			}
			// No argument; the result goes as 1 or 0.
			case TRANSACTION_GetActive: {
				data.enforceInterface(DESCRIPTOR);
				boolean result = this.GetActive();
				reply.writeNoException();
				reply.writeInt(result ? 1 : 0);
				return true;
			}
			// Each plain getter from here on writes its result straight after the exception
			// header.
			case TRANSACTION_getOutPutMode: {
				data.enforceInterface(DESCRIPTOR);
				int result = this.getOutPutMode();
				reply.writeNoException();
				reply.writeInt(result);
				return true;

			}
			// Int result written as is.
			case TRANSACTION_getEndCharMode: {
				data.enforceInterface(DESCRIPTOR);
				int result = this.getEndCharMode();
				reply.writeNoException();
				reply.writeInt(result);
				return true;

			}
			// A null String from the implementation is written as null.
			case TRANSACTION_getPrefix: {
				data.enforceInterface(DESCRIPTOR);
				String result = this.getPrefix();
				reply.writeNoException();
				reply.writeString(result);
				return true;

			}
			// May write null, like getPrefix.
			case TRANSACTION_getPostfix: {
				data.enforceInterface(DESCRIPTOR);
				String result = this.getPostfix();
				reply.writeNoException();
				reply.writeString(result);
				return true;

			}
			// Boolean result encoded as 1 or 0.
			case TRANSACTION_isSoundOn: {
				data.enforceInterface(DESCRIPTOR);
				boolean bOpenSound = this.isSoundOn();
				reply.writeNoException();
				reply.writeInt(bOpenSound ? 1 : 0);
				return true;

			}
			// Boolean result encoded as 1 or 0.
			case TRANSACTION_isVibrationOn: {
				data.enforceInterface(DESCRIPTOR);
				boolean bOpenVibration = this.isVibrationOn();
				reply.writeNoException();
				reply.writeInt(bOpenVibration ? 1 : 0);
				return true;

			}
			// Boolean result encoded as 1 or 0.
			case TRANSACTION_isEnableScankey: {
				data.enforceInterface(DESCRIPTOR);
				boolean benableScankey = this.isEnableScankey();
				reply.writeNoException();
				reply.writeInt(benableScankey ? 1 : 0);
				return true;

			}
			// No argument and a boolean result.
			case TRANSACTION_resetInitScan: {
				data.enforceInterface(DESCRIPTOR);
				boolean bResetScan = this.resetInitScan();
				reply.writeNoException();
				reply.writeInt(bResetScan ? 1 : 0);
				return true;

			}
			// A boolean in and a boolean out, each as 1 or 0.
			case TRANSACTION_setSaveDecodeImage: {
				data.enforceInterface(DESCRIPTOR);
				boolean bSaveImage = (0 != data.readInt());
				boolean isSaveDecodeImage = this.setSaveDecodeImage(bSaveImage);
				reply.writeNoException();
				reply.writeInt(isSaveDecodeImage ? 1 : 0);
				return true;

			}
			// Boolean result encoded as 1 or 0.
			case TRANSACTION_isSaveDecodeImage: {
				data.enforceInterface(DESCRIPTOR);
				boolean isSaveImage = this.isSaveDecodeImage();
				reply.writeNoException();
				reply.writeInt(isSaveImage ? 1 : 0);
				return true;

			}
			// Int result, passed on unchanged.
			case TRANSACTION_isenableAllCodeTypes: {
				data.enforceInterface(DESCRIPTOR);
				int AllCodeTypes = this.isenableAllCodeTypes();
				reply.writeNoException();
				reply.writeInt(AllCodeTypes);
				return true;

			}
			// Int result for the 1D group.
			case TRANSACTION_isenableAll1DCodeTypes: {
				data.enforceInterface(DESCRIPTOR);
				int All1DCodeTypes = this.isenableAll1DCodeTypes();
				reply.writeNoException();
				reply.writeInt(All1DCodeTypes);
				return true;

			}
			// Int result for the 2D group.
			case TRANSACTION_isenableAll2DCodeTypes: {
				data.enforceInterface(DESCRIPTOR);
				int All2DCodeTypes = this.isenableAll2DCodeTypes();
				reply.writeNoException();
				reply.writeInt(All2DCodeTypes);
				return true;

			}
			// The int is read and passed on unchanged.
			case TRANSACTION_setAimerIllumination: {
				data.enforceInterface(DESCRIPTOR);
				int nSetIllumination = data.readInt();
				boolean isSetIllumination = this.setAimerIllumination(nSetIllumination);
				reply.writeNoException();
				reply.writeInt(isSetIllumination ? 1 : 0);
				return true;

			}
			// Plain int result.
			case TRANSACTION_getAimerIllumination: {
				data.enforceInterface(DESCRIPTOR);
				int nGetIllumination = this.getAimerIllumination();
				reply.writeNoException();
				reply.writeInt(nGetIllumination);
				return true;

			}
			// The argument is read as a plain int, matching Proxy's writeInt of the int parameter.
			case TRANSACTION_setTransmitCode: {
				data.enforceInterface(DESCRIPTOR);
				int bStransmit = data.readInt();
				boolean isTransmit = this.setTransmitCode(bStransmit);
				reply.writeNoException();
				reply.writeInt(isTransmit ? 1 : 0);
				return true;

			}
			// Plain int result.
			case TRANSACTION_getTransmitCode: {
				data.enforceInterface(DESCRIPTOR);
				int nbStransmit = this.getTransmitCode();
				reply.writeNoException();
				reply.writeInt(nbStransmit);
				return true;

			}
			// String result, which may be null.
			case TRANSACTION_getRenctDecodeType: {
				data.enforceInterface(DESCRIPTOR);
				String rencttype = this.getRenctDecodeType();
				reply.writeNoException();
				reply.writeString(rencttype);
				return true;

			}
			// The int is read and passed on unchanged.
			case TRANSACTION_setDecodeTimeOut: {
				data.enforceInterface(DESCRIPTOR);
				int nDecodeTimeOut = data.readInt();
				boolean bSetTimeOut = this.setDecodeTimeOut(nDecodeTimeOut);
				reply.writeNoException();
				reply.writeInt(bSetTimeOut ? 1 : 0);
				return true;

			}
			// Plain int result.
			case TRANSACTION_getDecodeTimeOut: {
				data.enforceInterface(DESCRIPTOR);
				int nbDecodeTimeOut = this.getDecodeTimeOut();
				reply.writeNoException();
				reply.writeInt(nbDecodeTimeOut);
				return true;

			}
			// writeStringList writes the count and then each string. Proxy's createStringArrayList
			// reads that back, so changing either side means changing both.
			case TRANSACTION_getSupportCodeTypes: {
				data.enforceInterface(DESCRIPTOR);
				List<String> bSupportCodeTypes = this.getSupportCodeTypes();
				reply.writeNoException();
				reply.writeStringList(bSupportCodeTypes);
				return true;

			}
			// Same list encoding as getSupportCodeTypes.
			case TRANSACTION_getEnableCodeTypes: {
				data.enforceInterface(DESCRIPTOR);
				List<String> bEnableCodeTypes = this.getEnableCodeTypes();
				reply.writeNoException();
				reply.writeStringList(bEnableCodeTypes);
				return true;

			}
			// Each bulk enable or disable case reads nothing and writes one boolean int.
			case TRANSACTION_enableAllCodeTypes: {
				data.enforceInterface(DESCRIPTOR);
				boolean result = this.enableAllCodeTypes();
				reply.writeNoException();
				reply.writeInt((result) ? 1 : 0);
				return true;

			}
			// Same as enableAllCodeTypes.
			case TRANSACTION_disableAllCodeTypes: {
				data.enforceInterface(DESCRIPTOR);
				boolean disableAllCoderesult = this.disableAllCodeTypes();
				reply.writeNoException();
				reply.writeInt((disableAllCoderesult) ? 1 : 0);
				return true;

			}
			// Same as enableAllCodeTypes.
			case TRANSACTION_enableAll1DCodeTypes: {
				data.enforceInterface(DESCRIPTOR);
				boolean enableAll1DCoderesult = this.enableAll1DCodeTypes();
				reply.writeNoException();
				reply.writeInt((enableAll1DCoderesult) ? 1 : 0);
				return true;

			}
			// Same as enableAllCodeTypes.
			case TRANSACTION_disableAll1DCodeTypes: {
				data.enforceInterface(DESCRIPTOR);
				boolean disableAll1DCoderesult = this.disableAll1DCodeTypes();
				reply.writeNoException();
				reply.writeInt((disableAll1DCoderesult) ? 1 : 0);
				return true;

			}
			// Same as enableAllCodeTypes.
			case TRANSACTION_enableAll2DCodeTypes: {
				data.enforceInterface(DESCRIPTOR);
				boolean enableAll2DCoderesult = this.enableAll2DCodeTypes();
				reply.writeNoException();
				reply.writeInt((enableAll2DCoderesult) ? 1 : 0);
				return true;

			}
			// Same as enableAllCodeTypes.
			case TRANSACTION_disableAll2DCodeTypes: {
				data.enforceInterface(DESCRIPTOR);
				boolean disableAll2DCoderesult = this.disableAll2DCodeTypes();
				reply.writeNoException();
				reply.writeInt((disableAll2DCoderesult) ? 1 : 0);
				return true;

			}
			// One int in, with a boolean result.
			case TRANSACTION_setRedundancyLevel: {
				data.enforceInterface(DESCRIPTOR);
				int nRedundancyLevel = data.readInt();
				boolean setRedundancyLevelresult = this.setRedundancyLevel(nRedundancyLevel);
				reply.writeNoException();
				reply.writeInt((setRedundancyLevelresult) ? 1 : 0);
				return true;

			}
			// Plain int result.
			case TRANSACTION_getRedundancyLevel: {
				data.enforceInterface(DESCRIPTOR);
				int RedundancyLevelresult = this.getRedundancyLevel();
				reply.writeNoException();
				reply.writeInt(RedundancyLevelresult);
				return true;

			}
			// One int in, with a boolean result.
			case TRANSACTION_setPicklistMode: {
				data.enforceInterface(DESCRIPTOR);
				int PicklistMode = data.readInt();
				boolean setPicklistModeresult = this.setPicklistMode(PicklistMode);
				reply.writeNoException();
				reply.writeInt((setPicklistModeresult) ? 1 : 0);
				return true;

			}
			// Plain int result.
			case TRANSACTION_getPicklistMode: {
				data.enforceInterface(DESCRIPTOR);
				int GetPicklistModeresult = this.getPicklistMode();
				reply.writeNoException();
				reply.writeInt(GetPicklistModeresult);
				return true;

			}
			// One int in, with a boolean result.
			case TRANSACTION_setScanMode: {
				data.enforceInterface(DESCRIPTOR);
				int ScanMode = data.readInt();
				boolean setScanModeresult = this.setScanMode(ScanMode);
				reply.writeNoException();
				reply.writeInt((setScanModeresult) ? 1 : 0);
				return true;

			}
			// One int in, with a boolean result.
			case TRANSACTION_setSoftContinuesoftbetweenTime: {
				data.enforceInterface(DESCRIPTOR);
				int ScanTime = data.readInt();
				boolean setScanTime = this.setSoftContinuesoftbetweenTime(ScanTime);
				reply.writeNoException();
				reply.writeInt((setScanTime) ? 1 : 0);
				return true;

			}
			// Plain int result.
			case TRANSACTION_getScanMode: {
				data.enforceInterface(DESCRIPTOR);
				int GetScanModeresult = this.getScanMode();
				reply.writeNoException();
				reply.writeInt(GetScanModeresult);
				return true;

			}
			// Plain int result.
			case TRANSACTION_getSoftContinuesoftbetweenTime: {
				data.enforceInterface(DESCRIPTOR);
				int GetScanTime = this.getSoftContinuesoftbetweenTime();
				reply.writeNoException();
				reply.writeInt(GetScanTime);
				return true;

			}

			// Void call: the exception header is the whole reply.
			case TRANSACTION_turnOnorOffFilterSpace: {
				data.enforceInterface(DESCRIPTOR);
				boolean bTurnOnOrOffFilterSpace = (0 != data.readInt());
				this.turnOnorOffFilterSpace(bTurnOnOrOffFilterSpace);
				reply.writeNoException();
				return true;
			}

			// Boolean result encoded as 1 or 0.
			case TRANSACTION_isFilterSpaceOn: {
				data.enforceInterface(DESCRIPTOR);
				boolean bisFilterSpaceOn = this.isFilterSpaceOn();
				reply.writeNoException();
				reply.writeInt(bisFilterSpaceOn ? 1 : 0);
				return true;
			}

			// The int from getLightIntensity is written unchanged.
			case TRANSACTION_getLightIntensity: {
				data.enforceInterface(DESCRIPTOR);
				int bisFilterSpaceOn = this.getLightIntensity();
				reply.writeNoException();
				reply.writeInt(bisFilterSpaceOn);
				return true;
			}

			// One int in, with a boolean result.
			case TRANSACTION_setLightIntensity: {
				data.enforceInterface(DESCRIPTOR);
				int nLightIntensity = data.readInt();
				boolean bSetLightIntensity = this
						.setLightIntensity(nLightIntensity);
				reply.writeNoException();
				reply.writeInt(bSetLightIntensity ? 1 : 0);
				return true;
			}
			// Int result, not a boolean.
			case TRANSACTION_getUPCAModel: {
				data.enforceInterface(DESCRIPTOR);
				int bGetUPCAModel = this.getUPCAModel();
				reply.writeNoException();
				reply.writeInt(bGetUPCAModel);
				return true;
			}
			// Reads an int, matching Proxy's writeInt of the int parameter.
			case TRANSACTION_setUPCAModel: {
				data.enforceInterface(DESCRIPTOR);
				int bSetUPCAModel = data.readInt();
				boolean bstSetUPCAModel = this.setUPCAModel(bSetUPCAModel);
				reply.writeNoException();
				reply.writeInt(bstSetUPCAModel ? 1 : 0);
				return true;
			}
			// Reads the boolean first, then the mode int, matching Proxy.setCodeTypeByCodeNumb's
			// style of fixed order.
			case TRANSACTION_setCode128Length: {
				data.enforceInterface(DESCRIPTOR);
				boolean bIsFlX = (0 != data.readInt());
				int mode = data.readInt();
				boolean bSetCode128Lenth = this.setCode128Length(bIsFlX, mode);
				reply.writeNoException();
				reply.writeInt(bSetCode128Lenth ? 1 : 0);
				return true;
			}
			// This getter reads a boolean argument before calling the implementation.
			case TRANSACTION_getCode128Length: {
				data.enforceInterface(DESCRIPTOR);
				boolean bIsFlX = (0 != data.readInt());
				int bGetCode128Lenth = this.getCode128Length(bIsFlX);
				reply.writeNoException();
				reply.writeInt(bGetCode128Lenth);
				return true;
			}

			// Reads the boolean, then the value, in the order Proxy.setExposureValue writes them.
			case TRANSACTION_setExposureValue: {
				data.enforceInterface(DESCRIPTOR);
				boolean bIsAutonatic = (0 != data.readInt());
				int nValue = data.readInt();
				boolean bDoSet = this.setExposureValue(bIsAutonatic, nValue);
				reply.writeNoException();
				reply.writeInt(bDoSet ? 1 : 0);
				return true;
			}

			// Plain int result.
			case TRANSACTION_getExposureMode: {
				data.enforceInterface(DESCRIPTOR);
				int iGetMode = this.getExposureMode();
				reply.writeNoException();
				reply.writeInt(iGetMode);
				return true;
			}

			// Plain int result.
			case TRANSACTION_getExposureValue: {
				data.enforceInterface(DESCRIPTOR);
				int iGetValue = this.getExposureValue();
				reply.writeNoException();
				reply.writeInt(iGetValue);
				return true;
			}

			// Boolean in, boolean out.
			case TRANSACTION_enableMenuBarSettings: {
				data.enforceInterface(DESCRIPTOR);
				boolean bIsEnable = (0 != data.readInt());
				boolean bSetEnable = this.enableMenuBarSettings(bIsEnable);
				reply.writeNoException();
				reply.writeInt(bSetEnable ? 1 : 0);
				return true;

			}
			
			// This code serves isEnableMenuBarSettings despite the extra Enable in its name.
			case TRANSACTION_isEnableMenuBarSettingsEnable: {
				data.enforceInterface(DESCRIPTOR);
				boolean isEnable = this.isEnableMenuBarSettings();
				reply.writeNoException();
				reply.writeInt(isEnable ? 1 : 0);
				return true;
			}

			// One int in, with a boolean result.
			case TRANSACTION_setEnCodeValue: {
				data.enforceInterface(DESCRIPTOR);
				int bEnValue = data.readInt();
				boolean isSetEnValue = this.setEnCodeValue(bEnValue);
				reply.writeNoException();
				reply.writeInt(isSetEnValue ? 1 : 0);
				return true;
			}

			// Plain int result.
			case TRANSACTION_getEnCodeValue: {
				data.enforceInterface(DESCRIPTOR);
				int iGetEnCodeValue = this.getEnCodeValue();
				reply.writeNoException();
				reply.writeInt(iGetEnCodeValue);
				return true;
			}
			// The class name String may be null and goes to the implementation unchanged.
			case TRANSACTION_isActivityOnForeground: {
				data.enforceInterface(DESCRIPTOR);
				String strClassName = data.readString();
				boolean bIsActivityOnForeground = this.isActivityOnForeground(strClassName);
				reply.writeNoException();
				reply.writeInt(bIsActivityOnForeground ? 1 : 0);
				return true;
			}
			
			
			// Void call, so only the exception header is written.
			case TRANSACTION_turnOnorOffFilterChinese:{
				data.enforceInterface(DESCRIPTOR);
				boolean bSet = (0 != data.readInt());
				this.turnOnorOffFilterChinese(bSet);
				reply.writeNoException();
				return true;
			}

			// Boolean result encoded as 1 or 0.
			case TRANSACTION_isFilterChineseOn:{
				data.enforceInterface(DESCRIPTOR);
				boolean bValue = this.isFilterChineseOn();
				reply.writeNoException();
				reply.writeInt(bValue ? 1 : 0);
				return true;
			}
			}
			// Codes that match no case go to Binder.onTransact, which handles the framework's own
			// codes and returns false for unknown ones.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Every method follows one pattern. It obtains two pooled Parcels, writes the token and
		 * its arguments, calls transact with flags 0 and blocks until the reply arrives. It then
		 * calls readException before reading any result and recycles both Parcels in finally.
		 */
		private static class Proxy implements Ibarcodescanner {
			/**
			 * The binder for the serving process; every call goes through it.
			 */
			private IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			/**
			 * Returns the wrapped remote binder, not the Proxy itself, so it can be passed to
			 * other processes.
			 */
			public IBinder asBinder() {
				return remote;
			}

			/**
			 * Answered locally from the constant, without a transaction.
			 */
			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			public void setStatusBarExpansion(boolean bExpansion)
					throws RemoteException {
				// Parcel.obtain takes from a shared pool, so every obtained Parcel must be
				// recycled exactly once, as the finally block does.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					// The token must be written first, because the serving case checks it before
					// reading anything else.
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(((bExpansion) ? (1) : (0)));
					// Flags 0 makes this a two-way call that waits for the reply, so readException
					// below has a reply to read.
					remote.transact(Stub.TRANSACTION_setStatusBarExpansion,
							_data, _reply, 0);
					// Rethrows on this side any exception the serving side wrote into the reply
					// header.
					_reply.readException();
				} finally {
					// Runs even when transact or readException throws, so the pooled Parcels go
					// back on every path.
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setOutPutMode(int nOutputMode)
					throws RemoteException {
				// Same pattern, with one int argument and no result.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(nOutputMode);
					remote.transact(Stub.TRANSACTION_setOutPutMode, _data,
							_reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setEndCharMode(int nSetEndCharMode)
					throws RemoteException {
				// Same pattern; the argument is written unchanged.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(nSetEndCharMode);
					remote.transact(Stub.TRANSACTION_setEndCharMode, _data,
							_reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void setPrefix(String strPrefix) throws RemoteException {
				// writeString carries null as well as text.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(strPrefix);
					remote.transact(Stub.TRANSACTION_setPrefix, _data, _reply,
							0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public void setPostfix(String strPostfix) throws RemoteException {
				// Same pattern as setPrefix.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(strPostfix);
					remote.transact(Stub.TRANSACTION_setPostfix, _data,
							_reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public void turnOnorOffSound(boolean bOpenSound) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// true becomes 1 and false becomes 0; the serving side treats any non-zero as
					// true.
					_data.writeInt(((bOpenSound) ? (1) : (0)));
					remote.transact(Stub.TRANSACTION_turnOnorOffSound,
							_data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public void turnOnorOffVibration(boolean bOpenVibration)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Boolean encoded as 1 or 0.
					_data.writeInt(((bOpenVibration) ? (1) : (0)));
					remote.transact(Stub.TRANSACTION_turnOnorOffVibration,
							_data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public void setEnableScankey(boolean bEnableScankey)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The statement is split across two lines but is the same 1-or-0 write.
					_data
							.writeInt(((bEnableScankey) ? (1) : (0)));
					remote.transact(Stub.TRANSACTION_setEnableScankey,
							_data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			
			public boolean beginScanAndDeocde() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				// Assigned only inside try. If anything there throws, the exception leaves the
				// method, so an unset value is never returned.
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_beginScanAndDeocde,
							_data, _reply, 0);
					_reply.readException();
					// Any non-zero reply counts as true, mirroring the serving side's encoding.
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			public boolean stopScanAndDecode() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				// Same result pattern as beginScanAndDeocde.
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_stopScanAndDecode,
							_data, _reply, 0);
					_reply.readException();
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			public boolean setCodeType(String strCodeType,
					int nEnable) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// String first, then the int, which is the order the serving case reads.
					_data.writeString(strCodeType);
					_data.writeInt(nEnable);
					remote.transact(Stub.TRANSACTION_setCodeType, _data,
							_reply, 0);
					_reply.readException();
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public boolean setCodeTypeByCodeNumb(int pnCodeType,
					int nEnable) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Code number first, enable value second.
					_data.writeInt(pnCodeType);
					_data.writeInt(nEnable);
					remote.transact(Stub.TRANSACTION_setCodeTypeByCodeNumb,
							_data, _reply, 0);
					_reply.readException();
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			public int getCodeTypeEnable(String strCodeType)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int Codeenable;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(strCodeType);
					remote.transact(Stub.TRANSACTION_getCodeTypeEnable,
							_data, _reply, 0);
					_reply.readException();
					// The int is returned as is, with no boolean conversion.
					Codeenable = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return Codeenable;
			}
			
			public int getCodeTypeEnableByCodeNumb(int nCodeType)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int Codeenable;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(nCodeType);
					remote.transact(Stub.TRANSACTION_getCodeTypeEnableByCodeNumb,
							_data, _reply, 0);
					_reply.readException();
					// Int result returned unchanged.
					Codeenable = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return Codeenable;
			}

			public boolean SetActiveByCamera(boolean bActive)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Boolean encoded as 1 or 0.
					_data.writeInt((bActive) ? (1) : (0));
					remote.transact(Stub.TRANSACTION_SetActiveByCamera, _data,
							_reply, 0);
					_reply.readException();
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			public boolean SetActive(boolean bActive)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Same encoding as SetActiveByCamera, but on transaction code 14 instead of
					// 68.
					_data.writeInt((bActive) ? (1) : (0));
					remote.transact(Stub.TRANSACTION_SetActive, _data,
							_reply, 0);
					_reply.readException();
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			public boolean GetActive() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_GetActive, _data,
							_reply, 0);
					_reply.readException();
					// No argument was sent, so the reply holds only the header and this one int.
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			public int getOutPutMode() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int nOutputMode;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_getOutPutMode, _data,
							_reply, 0);
					_reply.readException();
					// Plain int read after the header.
					nOutputMode = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return nOutputMode;
			}
			
			public int getEndCharMode() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int nEndCharMode;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_getEndCharMode, _data,
							_reply, 0);
					_reply.readException();
					// Plain int read after the header.
					nEndCharMode = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return nEndCharMode;
			}
			
			public String getPrefix() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String strPrefix;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_getPrefix, _data,
							_reply, 0);
					_reply.readException();
					// May be null if the serving side returned null.
					strPrefix = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return strPrefix;
			}
			
			public String getPostfix() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String strPostfix;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_getPostfix, _data,
							_reply, 0);
					_reply.readException();
					// May be null, as with getPrefix.
					strPostfix = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return strPostfix;
			}
			
			public boolean isSoundOn() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean bOpenSound;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_isSoundOn, _data,
							_reply, 0);
					_reply.readException();
					// Decoded as non-zero for true.
					bOpenSound = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return bOpenSound;
			}
			
			public boolean isVibrationOn() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean bOpenVibration;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_isVibrationOn, _data,
							_reply, 0);
					_reply.readException();
					// Decoded as non-zero for true.
					bOpenVibration = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return bOpenVibration;
			}
			
			public boolean isEnableScankey() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean bSetEnableScankey;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_isEnableScankey, _data,
							_reply, 0);
					_reply.readException();
					// Decoded as non-zero for true.
					bSetEnableScankey = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return bSetEnableScankey;
			}
			
			public boolean resetInitScan() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean bResetScan;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_resetInitScan, _data,
							_reply, 0);
					_reply.readException();
					// Decoded as non-zero for true.
					bResetScan = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return bResetScan;
			}
			
			public boolean setSaveDecodeImage(boolean bSaveImage)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean isSaveDecodeImage;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					
					// Encodes the flag as 1 or 0, split across two lines.
					_data
							.writeInt(((bSaveImage) ? (1) : (0)));
					remote.transact(Stub.TRANSACTION_setSaveDecodeImage, _data,
							_reply, 0);
					_reply.readException();
					isSaveDecodeImage = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return isSaveDecodeImage;
			}
			
			public boolean isSaveDecodeImage() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean isSaveImage;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_isSaveDecodeImage, _data,
							_reply, 0);
					_reply.readException();
					// Decoded as non-zero for true.
					isSaveImage = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return isSaveImage;
			}
			
			public int isenableAllCodeTypes() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int AllCodeTypes;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_isenableAllCodeTypes, _data,
							_reply, 0);
					_reply.readException();
					// The int comes back unconverted, unlike the boolean enable or disable calls.
					AllCodeTypes = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return AllCodeTypes;
			}
			
			public int isenableAll1DCodeTypes() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int All1DCodeTypes;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_isenableAll1DCodeTypes, _data,
							_reply, 0);
					_reply.readException();
					// Int result, unconverted.
					All1DCodeTypes = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return All1DCodeTypes;
			}
			
			public int isenableAll2DCodeTypes() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int All2DCodeTypes;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_isenableAll2DCodeTypes, _data,
							_reply, 0);
					_reply.readException();
					// Int result, unconverted.
					All2DCodeTypes = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return All2DCodeTypes;
			}
			
			public boolean setAimerIllumination(int nSetIllumination)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean isSetIllumination;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The mode int is written unchanged.
					_data.writeInt(nSetIllumination);
					remote.transact(Stub.TRANSACTION_setAimerIllumination, _data,
							_reply, 0);
					_reply.readException();
					isSetIllumination = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return isSetIllumination;
			}
			
			public int getAimerIllumination() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int nGetIllumination;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_getAimerIllumination, _data,
							_reply, 0);
					_reply.readException();
					// Plain int result.
					nGetIllumination = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return nGetIllumination;
			}
			
			public boolean setTransmitCode(int bStransmit)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean isTransmit;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The int parameter is written as is. Because it is not reduced to 1 or 0,
					// values such as 2 survive the trip.
					_data.writeInt(bStransmit);
					remote.transact(Stub.TRANSACTION_setTransmitCode, _data,
							_reply, 0);
					_reply.readException();
					isTransmit = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return isTransmit;
			}
			
			public int getTransmitCode() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int nbStransmit;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_getTransmitCode, _data,
							_reply, 0);
					_reply.readException();
					// Plain int result.
					nbStransmit = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return nbStransmit;
			}
			
			public String getRenctDecodeType() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String rencttype;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_getRenctDecodeType, _data,
							_reply, 0);
					_reply.readException();
					// May be null.
					rencttype = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return rencttype;
			}
			
			public boolean setDecodeTimeOut(int nDecodeTimeOut)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean bSetTimeOut;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The int is written unchanged.
					_data.writeInt(nDecodeTimeOut);
					remote.transact(Stub.TRANSACTION_setDecodeTimeOut, _data,
							_reply, 0);
					_reply.readException();
					bSetTimeOut = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return bSetTimeOut;
			}
			
			public int getDecodeTimeOut() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int nbDecodeTimeOut;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_getDecodeTimeOut, _data,
							_reply, 0);
					_reply.readException();
					// Plain int result.
					nbDecodeTimeOut = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return nbDecodeTimeOut;
			}
			
			public List<String> getSupportCodeTypes()
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				List<String> bSupportCodeTypes;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_getSupportCodeTypes, _data,
							_reply, 0);
					_reply.readException();
					// Builds a new ArrayList from the count and strings in the reply, or returns
					// null if the serving side sent a null list.
					bSupportCodeTypes = _reply.createStringArrayList();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return bSupportCodeTypes;
			}
			
			public List<String> getEnableCodeTypes()
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				List<String> bEnableCodeTypes;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_getEnableCodeTypes, _data,
							_reply, 0);
					_reply.readException();
					// Same decoding as getSupportCodeTypes.
					bEnableCodeTypes = _reply.createStringArrayList();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return bEnableCodeTypes;
			}
			
			public boolean enableAllCodeTypes() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_enableAllCodeTypes,
							_data, _reply, 0);
					_reply.readException();
					// Decoded as non-zero for true.
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			public boolean disableAllCodeTypes() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean disableAllCoderesult;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_disableAllCodeTypes,
							_data, _reply, 0);
					_reply.readException();
					// Same decoding as enableAllCodeTypes.
					disableAllCoderesult = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return disableAllCoderesult;
			}
			
			public boolean enableAll1DCodeTypes() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean enableAll1DCoderesult;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_enableAll1DCodeTypes,
							_data, _reply, 0);
					_reply.readException();
					// Same decoding.
					enableAll1DCoderesult = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return enableAll1DCoderesult;
			}
			
			public boolean disableAll1DCodeTypes() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean disableAll1DCoderesult;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_disableAll1DCodeTypes,
							_data, _reply, 0);
					_reply.readException();
					// Same decoding.
					disableAll1DCoderesult = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return disableAll1DCoderesult;
			}
			
			public boolean enableAll2DCodeTypes() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean enableAll2DCoderesult;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_enableAll2DCodeTypes,
							_data, _reply, 0);
					_reply.readException();
					// Same decoding.
					enableAll2DCoderesult = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return enableAll2DCoderesult;
			}
			
			public boolean disableAll2DCodeTypes() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean disableAll2DCoderesult;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_disableAll2DCodeTypes,
							_data, _reply, 0);
					_reply.readException();
					// Same decoding.
					disableAll2DCoderesult = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return disableAll2DCoderesult;
			}
			
			public boolean setRedundancyLevel(int nRedundancyLevel)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean setRedundancyLevelresult;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The level int is written unchanged.
					_data.writeInt(nRedundancyLevel);
					remote.transact(Stub.TRANSACTION_setRedundancyLevel,
							_data, _reply, 0);
					_reply.readException();
					setRedundancyLevelresult = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return setRedundancyLevelresult;
			}
			
			public int getRedundancyLevel() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int RedundancyLevelresult;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_getRedundancyLevel,
							_data, _reply, 0);
					_reply.readException();
					// Plain int result.
					RedundancyLevelresult = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return RedundancyLevelresult;
			}
			
			public boolean setPicklistMode(int nPicklistMode)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean setPicklistModeresult;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The mode int is written unchanged.
					_data.writeInt(nPicklistMode);
					remote.transact(Stub.TRANSACTION_setPicklistMode,
							_data, _reply, 0);
					_reply.readException();
					setPicklistModeresult = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return setPicklistModeresult;
			}
			
			public int getPicklistMode() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int GetPicklistModeresult;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_getPicklistMode,
							_data, _reply, 0);
					_reply.readException();
					// Plain int result.
					GetPicklistModeresult = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return GetPicklistModeresult;
			}
			
			public boolean setScanMode(int nScanMode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean setScanModeresult;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The mode int is written unchanged.
					_data.writeInt(nScanMode);
					remote.transact(Stub.TRANSACTION_setScanMode,
							_data, _reply, 0);
					_reply.readException();
					setScanModeresult = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return setScanModeresult;
			}
			
			public boolean setSoftContinuesoftbetweenTime(int nScanTime)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean setScanModeresult;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The time int is written unchanged.
					_data.writeInt(nScanTime);
					remote.transact(Stub.TRANSACTION_setSoftContinuesoftbetweenTime,
							_data, _reply, 0);
					_reply.readException();
					setScanModeresult = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return setScanModeresult;
			}
			
			public int getScanMode() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int GetScanModeresult;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_getScanMode,
							_data, _reply, 0);
					_reply.readException();
					// Plain int result.
					GetScanModeresult = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return GetScanModeresult;
			}
			
			public int getSoftContinuesoftbetweenTime()
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int GetScanTime;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_getSoftContinuesoftbetweenTime,
							_data, _reply, 0);
					_reply.readException();
					// Plain int result.
					GetScanTime = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return GetScanTime;
			}

			public void turnOnorOffFilterSpace(boolean bTurnOnOrOffFilterSpace) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Boolean encoded as 1 or 0; the call is void, so the reply is only the
					// header.
					_data.writeInt(bTurnOnOrOffFilterSpace ? 1 : 0);
					remote.transact(Stub.TRANSACTION_turnOnorOffFilterSpace, _data,
							_reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean isFilterSpaceOn() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean bisFilterSpaceOn;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_isFilterSpaceOn, _data,
							_reply, 0);
					_reply.readException();
					// Decoded as non-zero for true.
					bisFilterSpaceOn = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return bisFilterSpaceOn;
			}

			public int getLightIntensity() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int bisFilterSpaceOn;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_getLightIntensity, _data,
							_reply, 0);
					_reply.readException();
					// Plain int result.
					bisFilterSpaceOn = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return bisFilterSpaceOn;
			}

			public boolean setLightIntensity(int nLightIntensity)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean bSetLightIntensity;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The int is written unchanged.
					_data.writeInt(nLightIntensity);
					remote.transact(
							Stub.TRANSACTION_setLightIntensity,
							_data, _reply, 0);
					_reply.readException();
					bSetLightIntensity = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return bSetLightIntensity;
			}

			public int getUPCAModel() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int bisFilterSpaceOn;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_getUPCAModel, _data,
							_reply, 0);
					_reply.readException();
					// Int result; it can carry more than two states.
					bisFilterSpaceOn = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return bisFilterSpaceOn;
			}

			public boolean setUPCAModel(int bIsA) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean bstSetUPCAModel;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Written as a plain int, matching the serving side's readInt.
					_data.writeInt(bIsA);
					remote.transact(
							Stub.TRANSACTION_setUPCAModel,
							_data, _reply, 0);
					_reply.readException();
					bstSetUPCAModel =  ( 0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return bstSetUPCAModel;
			}

			public boolean setCode128Length(boolean bIsFlX, int mode)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean bSetCode128Lenth;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The flag goes first as 1 or 0, then the mode, the order the serving case
					// reads.
					_data.writeInt(bIsFlX?1:0);
					_data.writeInt(mode);
					remote.transact(
							Stub.TRANSACTION_setCode128Length,
							_data, _reply, 0);
					_reply.readException();
					bSetCode128Lenth =  ( 0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return bSetCode128Lenth;
			}

			public int getCode128Length(boolean bIsFlX)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int bGetCode128Lenth;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The selector flag is sent even though this is a getter, so the reply depends
					// on it.
					_data.writeInt(bIsFlX?1:0);
					remote.transact(Stub.TRANSACTION_getCode128Length, _data,
							_reply, 0);
					_reply.readException();
					bGetCode128Lenth = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return bGetCode128Lenth;
			}

			public boolean setExposureValue(boolean bIsAutonatic, int nValue)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean bDoSet;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The flag goes first as 1 or 0, then the value.
					_data.writeInt(bIsAutonatic ? 1 : 0 );
					_data.writeInt(nValue);
					remote.transact(Stub.TRANSACTION_setExposureValue, _data,
							_reply, 0);
					_reply.readException();
					bDoSet = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return bDoSet;
			}

			public int getExposureMode() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int iGetMode;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_getExposureMode, _data,
							_reply, 0);
					_reply.readException();
					// Plain int result.
					iGetMode = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return iGetMode;
			}

			public int getExposureValue() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int iGetValue;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_getExposureValue, _data,
							_reply, 0);
					_reply.readException();
					// Plain int result.
					iGetValue = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return iGetValue;
			}

			public boolean enableMenuBarSettings(boolean bIsEnable)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean bDoSet;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Boolean encoded as 1 or 0.
					_data.writeInt(bIsEnable?1:0);
					remote.transact(Stub.TRANSACTION_enableMenuBarSettings, _data,
							_reply, 0);
					_reply.readException();
					bDoSet = ( 0 != _reply.readInt() );
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return bDoSet;
			}

			public boolean isEnableMenuBarSettings() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean bDoSet;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Uses the code TRANSACTION_isEnableMenuBarSettingsEnable, the one the serving
					// switch maps to isEnableMenuBarSettings.
					remote.transact(Stub.TRANSACTION_isEnableMenuBarSettingsEnable, _data,
							_reply, 0);
					_reply.readException();
					bDoSet = ( 0 != _reply.readInt() );
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return bDoSet;
			}


			public boolean setEnCodeValue(int nValue) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean isSetEnValue;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The int is written unchanged.
					_data.writeInt(nValue);
					remote.transact(
							Stub.TRANSACTION_setEnCodeValue,
							_data, _reply, 0);
					_reply.readException();
					isSetEnValue = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return isSetEnValue;
			}

			public int getEnCodeValue() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int iGetEnCodeValue;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_getEnCodeValue, _data,
							_reply, 0);
					_reply.readException();
					// Plain int result.
					iGetEnCodeValue = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return iGetEnCodeValue;
			}

			@Override
			public boolean isActivityOnForeground(String strClassName)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean bIsActivityOnForeground;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The class name String is written as is, null included.
					_data.writeString(strClassName);
					remote.transact(Stub.TRANSACTION_isActivityOnForeground,
							_data, _reply, 0);
					_reply.readException();
					bIsActivityOnForeground = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return bIsActivityOnForeground;
			}
			
			public void turnOnorOffFilterChinese(boolean bSet) throws RemoteException{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Boolean encoded as 1 or 0; the call is void.
					_data.writeInt(bSet?1:0);
					remote.transact(Stub.TRANSACTION_turnOnorOffFilterChinese, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean isFilterChineseOn() throws RemoteException{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean bValue;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(Stub.TRANSACTION_isFilterChineseOn, _data, _reply, 0);
					_reply.readException();
					// Decoded as non-zero for true.
					bValue = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return bValue;
			}
		}
		
		/**
		 * Each code is IBinder.FIRST_CALL_TRANSACTION plus a fixed offset, so
		 * setStatusBarExpansion is 1 + 0 = 1 and setOutPutMode is 1 + 1 = 2. Offsets run without
		 * gaps from 0 to 70, one for each interface method. Both processes must use the same
		 * numbers, because renumbering any entry sends calls to the wrong case.
		 */
		static final int TRANSACTION_setStatusBarExpansion = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_setOutPutMode = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_setEndCharMode = (IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_setPrefix = (IBinder.FIRST_CALL_TRANSACTION + 3);
		static final int TRANSACTION_setPostfix = (IBinder.FIRST_CALL_TRANSACTION + 4);
		static final int TRANSACTION_turnOnorOffSound = (IBinder.FIRST_CALL_TRANSACTION + 5);
		static final int TRANSACTION_turnOnorOffVibration = (IBinder.FIRST_CALL_TRANSACTION + 6);
		static final int TRANSACTION_setEnableScankey = (IBinder.FIRST_CALL_TRANSACTION + 7);
		static final int TRANSACTION_beginScanAndDeocde = (IBinder.FIRST_CALL_TRANSACTION + 8);
		static final int TRANSACTION_stopScanAndDecode = (IBinder.FIRST_CALL_TRANSACTION + 9);
		static final int TRANSACTION_setCodeType = (IBinder.FIRST_CALL_TRANSACTION + 10);
		static final int TRANSACTION_setCodeTypeByCodeNumb = (IBinder.FIRST_CALL_TRANSACTION + 11);
		static final int TRANSACTION_getCodeTypeEnable = (IBinder.FIRST_CALL_TRANSACTION + 12);
		static final int TRANSACTION_getCodeTypeEnableByCodeNumb = (IBinder.FIRST_CALL_TRANSACTION + 13);
		/**
		 * Offset 14. The numbering follows this list, not the order of declarations in the
		 * interface.
		 */
		static final int TRANSACTION_SetActive = (IBinder.FIRST_CALL_TRANSACTION + 14);
		static final int TRANSACTION_GetActive = (IBinder.FIRST_CALL_TRANSACTION + 15);
		static final int TRANSACTION_getOutPutMode = (IBinder.FIRST_CALL_TRANSACTION + 16);
		static final int TRANSACTION_getEndCharMode = (IBinder.FIRST_CALL_TRANSACTION + 17);
		static final int TRANSACTION_getPrefix = (IBinder.FIRST_CALL_TRANSACTION + 18);
		static final int TRANSACTION_getPostfix = (IBinder.FIRST_CALL_TRANSACTION + 19);
		static final int TRANSACTION_isSoundOn = (IBinder.FIRST_CALL_TRANSACTION + 20);
		static final int TRANSACTION_isVibrationOn = (IBinder.FIRST_CALL_TRANSACTION + 21);
		static final int TRANSACTION_isEnableScankey = (IBinder.FIRST_CALL_TRANSACTION + 22);
		static final int TRANSACTION_resetInitScan = (IBinder.FIRST_CALL_TRANSACTION + 23);
		static final int TRANSACTION_setSaveDecodeImage = (IBinder.FIRST_CALL_TRANSACTION + 24);
		static final int TRANSACTION_isSaveDecodeImage = (IBinder.FIRST_CALL_TRANSACTION + 25);
		/**
		 * Offsets 26 to 28 cover the three int-returning isenable queries.
		 */
		static final int TRANSACTION_isenableAllCodeTypes = (IBinder.FIRST_CALL_TRANSACTION + 26);
		static final int TRANSACTION_isenableAll1DCodeTypes = (IBinder.FIRST_CALL_TRANSACTION + 27);
		static final int TRANSACTION_isenableAll2DCodeTypes = (IBinder.FIRST_CALL_TRANSACTION + 28);
		static final int TRANSACTION_setAimerIllumination = (IBinder.FIRST_CALL_TRANSACTION + 29);
		static final int TRANSACTION_getAimerIllumination = (IBinder.FIRST_CALL_TRANSACTION + 30);
		static final int TRANSACTION_setTransmitCode = (IBinder.FIRST_CALL_TRANSACTION + 31);
		static final int TRANSACTION_getTransmitCode = (IBinder.FIRST_CALL_TRANSACTION + 32);
		static final int TRANSACTION_getRenctDecodeType = (IBinder.FIRST_CALL_TRANSACTION + 33);
		static final int TRANSACTION_setDecodeTimeOut = (IBinder.FIRST_CALL_TRANSACTION + 34);
		static final int TRANSACTION_getDecodeTimeOut = (IBinder.FIRST_CALL_TRANSACTION + 35);
		static final int TRANSACTION_getSupportCodeTypes = (IBinder.FIRST_CALL_TRANSACTION + 36);
		static final int TRANSACTION_getEnableCodeTypes = (IBinder.FIRST_CALL_TRANSACTION + 37);
		/**
		 * Offsets 38 to 43 cover the six bulk enable and disable calls.
		 */
		static final int TRANSACTION_enableAllCodeTypes = (IBinder.FIRST_CALL_TRANSACTION + 38);
		static final int TRANSACTION_disableAllCodeTypes = (IBinder.FIRST_CALL_TRANSACTION + 39);
		static final int TRANSACTION_enableAll1DCodeTypes = (IBinder.FIRST_CALL_TRANSACTION + 40);
		static final int TRANSACTION_disableAll1DCodeTypes = (IBinder.FIRST_CALL_TRANSACTION + 41);
		static final int TRANSACTION_enableAll2DCodeTypes = (IBinder.FIRST_CALL_TRANSACTION + 42);
		static final int TRANSACTION_disableAll2DCodeTypes = (IBinder.FIRST_CALL_TRANSACTION + 43);
		static final int TRANSACTION_setRedundancyLevel = (IBinder.FIRST_CALL_TRANSACTION + 44);
		static final int TRANSACTION_getRedundancyLevel = (IBinder.FIRST_CALL_TRANSACTION + 45);
		static final int TRANSACTION_setPicklistMode = (IBinder.FIRST_CALL_TRANSACTION + 46);
		static final int TRANSACTION_getPicklistMode = (IBinder.FIRST_CALL_TRANSACTION + 47);
		static final int TRANSACTION_setScanMode = (IBinder.FIRST_CALL_TRANSACTION + 48);
		static final int TRANSACTION_setSoftContinuesoftbetweenTime = (IBinder.FIRST_CALL_TRANSACTION + 49);
		static final int TRANSACTION_getScanMode = (IBinder.FIRST_CALL_TRANSACTION + 50);
		static final int TRANSACTION_getSoftContinuesoftbetweenTime = (IBinder.FIRST_CALL_TRANSACTION + 51);
		static final int TRANSACTION_turnOnorOffFilterSpace = (IBinder.FIRST_CALL_TRANSACTION + 52);
		static final int TRANSACTION_isFilterSpaceOn = (IBinder.FIRST_CALL_TRANSACTION + 53);
		static final int TRANSACTION_getLightIntensity = (IBinder.FIRST_CALL_TRANSACTION + 54);
		static final int TRANSACTION_setLightIntensity = (IBinder.FIRST_CALL_TRANSACTION + 55);		
		static final int TRANSACTION_getUPCAModel = (IBinder.FIRST_CALL_TRANSACTION + 56);
		static final int TRANSACTION_setUPCAModel = (IBinder.FIRST_CALL_TRANSACTION + 57);
		static final int TRANSACTION_setCode128Length = (IBinder.FIRST_CALL_TRANSACTION + 58);
		static final int TRANSACTION_getCode128Length = (IBinder.FIRST_CALL_TRANSACTION + 59);
		static final int TRANSACTION_setExposureValue = (IBinder.FIRST_CALL_TRANSACTION + 60);
		static final int TRANSACTION_getExposureMode = (IBinder.FIRST_CALL_TRANSACTION + 61);
		static final int TRANSACTION_getExposureValue = (IBinder.FIRST_CALL_TRANSACTION + 62);
		static final int TRANSACTION_enableMenuBarSettings = (IBinder.FIRST_CALL_TRANSACTION + 63);
		/**
		 * Offset 64 serves isEnableMenuBarSettings under this longer name.
		 */
		static final int TRANSACTION_isEnableMenuBarSettingsEnable = (IBinder.FIRST_CALL_TRANSACTION + 64);
		
		static final int TRANSACTION_setEnCodeValue = (IBinder.FIRST_CALL_TRANSACTION + 65);
		static final int TRANSACTION_getEnCodeValue = (IBinder.FIRST_CALL_TRANSACTION + 66);
		static final int TRANSACTION_isActivityOnForeground = (IBinder.FIRST_CALL_TRANSACTION + 67);
		
		/**
		 * Offset 68, after isActivityOnForeground, even though SetActiveByCamera is declared
		 * earlier in the interface.
		 */
		static final int TRANSACTION_SetActiveByCamera = (IBinder.FIRST_CALL_TRANSACTION + 68);
		
		/**
		 * Offsets 69 and 70 are the last two codes; a new method would take the next free offset,
		 * 71.
		 */
		static final int TRANSACTION_turnOnorOffFilterChinese = (IBinder.FIRST_CALL_TRANSACTION + 69);
		static final int TRANSACTION_isFilterChineseOn = (IBinder.FIRST_CALL_TRANSACTION + 70);
	}
}
