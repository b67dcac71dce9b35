/*
 * Holds a reader's settings as public mutable fields with preset defaults, which other code reads
 * and writes directly with no accessors or checks. Two nested classes lay out 64-byte parameter
 * blocks field by field. Each nested class keeps one eagerly built static object, and its
 * newInstance() returns that same object on every call, so all callers share and change one copy.
 * ReaderSetting itself has only the default constructor, so each instance gets its own fields and
 * its own zero-filled arrays.
 */
package com.zalratec.helper;

public class ReaderSetting {
    /**
     * The cast stores 255 as the signed byte -1, so code that needs the value 255 must widen it
     * with & 0xFF.
     */
    public byte btReadId = (byte) 255;
    public byte btMajor = (byte) 0;
    public byte btMinor = (byte) 0;
    /**
     * These four fields default to 0, 1, 2 and 3, the same values that U00 to U03 hold in
     * ReaderUserAreaParameter.
     */
    public byte btValidDO1Time = (byte) 0;
    public byte btValidDO2Time = (byte) 1;
    public byte btInvalidDO1Time = (byte) 2;
    public byte btInvalidDO2Time = (byte) 3;
    public byte btIndexBaudrate = (byte) 0;
    public byte btPlusMinus = (byte) 0;
    public byte btTemperature = (byte) 0;
    public byte btAryOutputPower = (byte) 26;
    public byte btWorkAntenna = (byte) 0;
    public byte btDrmMode = (byte) 0;
    public byte btRegion = (byte) 0;
    public byte btFrequencyStart = (byte) 0;
    public byte btFrequencyEnd = (byte) 0;
    public byte btBeeperMode = (byte) 0;
    public byte btRelayMode = (byte) 0;
    public boolean blnMonzaStore = false;
    public byte btGpio1Value = (byte) 0;
    public byte btGpio2Value = (byte) 0;
    public byte btGpio3Value = (byte) 0;
    public byte btGpio4Value = (byte) 0;
    public byte btAntDetector = (byte) 0;
    public byte btMonzaStatus = (byte) 0;
    /**
     * Each instance allocates its own array with every element zero. The lengths are fixed here,
     * but the public references can be replaced with arrays of any other length.
     */
    public byte[] btAryDeviceTime = new byte[7];
    public byte[] btAryReaderIdentifier = new byte[12];
    public byte btReturnLoss = (byte) 0;
    public byte btImpedanceFrequency = (byte) 0;
    /**
     * This is the only int field in the class, so it can hold values beyond the byte range that
     * the neighbouring fields are limited to.
     */
    public int nUserDefineStartFrequency = 0;
    public byte btUserDefineFrequencyInterval = (byte) 0;
    public byte btUserDefineChannelQuantity = (byte) 0;
    public byte btRfLinkProfile = (byte) 0;
    public byte btDo1Status = (byte) 0;
    public byte btDo2Status = (byte) 0;
    public byte[] btAccesspwd = new byte[4];
    public byte[] btDeviceID = new byte[16];
    /**
     * Its 64 bytes equal ReaderRfAntParameter's 52 single-byte fields plus that class's 12-byte
     * A52 array.
     */
    public byte[] btRFAntConfig = new byte[64];
    public byte btUserAreaOneAddress = (byte) 0;
    public byte btUserAreaOneData = (byte) 0;

    /**
     * Every single-byte field defaults to the number in its own prefix, from U00 = 0 through U35 =
     * 35. Those 36 bytes plus the 4-byte U36 array and the 24-byte U40 array make 64. Each array's
     * prefix equals the byte count before it: 36, then 36 + 4 = 40.
     */
    public static class ReaderUserAreaParameter {
        /**
         * It is built once when the nested class is initialized, and nothing here resets it, so
         * values written through it stay for the life of the loaded class.
         */
        private static final ReaderUserAreaParameter mReaderUserAreaParameter = new ReaderUserAreaParameter();
        public byte[] U36_4ByteAccesspwd = new byte[4];
        public byte[] U40_u8Reversed = new byte[24];
        public byte U00_ValidDO1Time = (byte) 0;
        public byte U01_ValidDO2Time = (byte) 1;
        public byte U02_InvalidDO1Time = (byte) 2;
        public byte U03_InvalidDO2Time = (byte) 3;
        public byte U04_RecordInterval0 = (byte) 4;
        public byte U05_RecordInterval1 = (byte) 5;
        public byte U06_u8ReadTagInterval = (byte) 6;
        public byte U07_u8TagDataType = (byte) 7;
        public byte U08_u8DeviceWorkMode = (byte) 8;
        public byte U09_u8SaveDataFlag = (byte) 9;
        public byte U10_u8DataOutPort = (byte) 10;
        public byte U11_u8BeepEn = (byte) 11;
        public byte U12_u8TagDataCtlEn = (byte) 12;
        public byte U13_u8TagCtlStWord1 = (byte) 13;
        public byte U14_u8TagCtlWordData1 = (byte) 14;
        public byte U15_u8TagCtlStWord2 = (byte) 15;
        public byte U16_u8TagCtlWordData2 = (byte) 16;
        public byte U17_u8TagCtlNo = (byte) 17;
        public byte U18_u8TagCtlWorkTimer = (byte) 18;
        public byte U19_u8WgType = (byte) 19;
        public byte U20_u8WGPosion = (byte) 20;
        public byte U21_u8WgPulseWidth = (byte) 21;
        public byte U22_u8WgPulseCycle = (byte) 22;
        public byte U23_u8WgDataInterval = (byte) 23;
        public byte U24_u8Reversed1 = (byte) 24;
        public byte U25_u8Reversed2 = (byte) 25;
        public byte U26_u8Reversed3 = (byte) 26;
        public byte U27_u8UsbDataFormat = (byte) 27;
        public byte U28_u8DeviceWT1 = (byte) 28;
        public byte U29_u8DeviceWT2 = (byte) 29;
        public byte U30_u8DataFormatTimeEn = (byte) 30;
        public byte U31_u8TriggerWorkDelay = (byte) 31;
        public byte U32_u8DeviceAddr = (byte) 32;
        public byte U33_u8MultiTagMode = (byte) 33;
        public byte U34_u8AlivePackage = (byte) 34;
        public byte U35_u8DisabledAntPackage = (byte) 35;

        /**
         * It is package-private and always returns the shared object rather than a new one, so two
         * calls give references that compare equal with ==.
         */
        static ReaderUserAreaParameter newInstance() {
            return mReaderUserAreaParameter;
        }
    }

    /**
     * A00 to A47 form 16 groups of three fields, Enabled, Power and WorkTimer, one group for each
     * Ant number 01 to 16. Only Ant01 starts enabled (1); every Power defaults to 30 and every
     * WorkTimer to 2. A48 to A51 and the 12-byte A52 array bring the total to 48 + 4 + 12 = 64
     * bytes.
     */
    public static class ReaderRfAntParameter {
        /**
         * Like the user-area object, it is created once at class initialization and shared by
         * every caller.
         */
        private static final ReaderRfAntParameter mReaderRfAntParameter = new ReaderRfAntParameter();
        public byte[] A52_u8Reversed = new byte[12];
        public byte A00_u8Ant01Enabled = (byte) 1;
        public byte A01_u8Ant01Power = (byte) 30;
        public byte A02_u8Ant01WorkTimer = (byte) 2;
        public byte A03_u8Ant02Enabled = (byte) 0;
        public byte A04_u8Ant02Power = (byte) 30;
        public byte A05_u8Ant02WorkTimer = (byte) 2;
        public byte A06_u8Ant03Enabled = (byte) 0;
        public byte A07_u8Ant03Power = (byte) 30;
        public byte A08_u8Ant03WorkTimer = (byte) 2;
        public byte A09_u8Ant04Enabled = (byte) 0;
        public byte A10_u8Ant04Power = (byte) 30;
        public byte A11_u8Ant04WorkTimer = (byte) 2;
        public byte A12_u8Ant05Enabled = (byte) 0;
        public byte A13_u8Ant05Power = (byte) 30;
        public byte A14_u8Ant05WorkTimer = (byte) 2;
        public byte A15_u8Ant06Enabled = (byte) 0;
        public byte A16_u8Ant06Power = (byte) 30;
        public byte A17_u8Ant06WorkTimer = (byte) 2;
        public byte A18_u8Ant07Enabled = (byte) 0;
        public byte A19_u8Ant07Power = (byte) 30;
        public byte A20_u8Ant07WorkTimer = (byte) 2;
        public byte A21_u8Ant08Enabled = (byte) 0;
        public byte A22_u8Ant08Power = (byte) 30;
        public byte A23_u8Ant08WorkTimer = (byte) 2;
        public byte A24_u8Ant09Enabled = (byte) 0;
        public byte A25_u8Ant09Power = (byte) 30;
        public byte A26_u8Ant09WorkTimer = (byte) 2;
        public byte A27_u8Ant10Enabled = (byte) 0;
        public byte A28_u8Ant10Power = (byte) 30;
        public byte A29_u8Ant10WorkTimer = (byte) 2;
        public byte A30_u8Ant11Enabled = (byte) 0;
        public byte A31_u8Ant11Power = (byte) 30;
        public byte A32_u8Ant11WorkTimer = (byte) 2;
        public byte A33_u8Ant12Enabled = (byte) 0;
        public byte A34_u8Ant12Power = (byte) 30;
        public byte A35_u8Ant12WorkTimer = (byte) 2;
        public byte A36_u8Ant13Enabled = (byte) 0;
        public byte A37_u8Ant13Power = (byte) 30;
        public byte A38_u8Ant13WorkTimer = (byte) 2;
        public byte A39_u8Ant14Enabled = (byte) 0;
        public byte A40_u8Ant14Power = (byte) 30;
        public byte A41_u8Ant14WorkTimer = (byte) 2;
        public byte A42_u8Ant15Enabled = (byte) 0;
        public byte A43_u8Ant15Power = (byte) 30;
        public byte A44_u8Ant15WorkTimer = (byte) 2;
        public byte A45_u8Ant16Enabled = (byte) 0;
        public byte A46_u8Ant16Power = (byte) 30;
        public byte A47_u8Ant16WorkTimer = (byte) 2;
        public byte A48_u8Region = (byte) 3;
        public byte A49_u8FrequencyStart = (byte) 0;
        public byte A50_u8FrequencyEnd = (byte) 10;
        public byte A51_u8AntWorkTimerXms = (byte) 0;

        /**
         * It returns the shared object on every call, so a change made through one reference shows
         * through all the others.
         */
        static ReaderRfAntParameter newInstance() {
            return mReaderRfAntParameter;
        }
    }
}
