package com.elmetec.android.xealnfc.service.nfc.util

@OptIn(ExperimentalUnsignedTypes::class)
enum class NfcDecodedResponses(val status: UByteArray, val message: String) {

    RESPONSE_61(ubyteArrayOf(0x61u), "Command successfully executed; 'XX' bytes of data are available and can be requested using GET RESPONSE"),

    RESPONSE_6200(ubyteArrayOf(), "No information given (NV-Ram not changed)"),
    RESPONSE_6201(ubyteArrayOf(), "NV-Ram not changed 1"),

    RESPONSE_6281(ubyteArrayOf(), "Part of returned data may be corrupted"),
    RESPONSE_6282(ubyteArrayOf(), "End of file/record reached before reading Le bytes"),
    RESPONSE_6283(ubyteArrayOf(), "Selected file invalidated"),
    RESPONSE_6284(ubyteArrayOf(), "Selected file is not valid. FCI not formated according to ISO"),
    RESPONSE_6285(ubyteArrayOf(), "Selected file is in termination state"),

    RESPONSE_62A2(ubyteArrayOf(), "Wrong R-MAC"),
    RESPONSE_62A4(ubyteArrayOf(), "Card locked (during reset( ))"),
    RESPONSE_62F1(ubyteArrayOf(), "Wrong C-MAC"),
    RESPONSE_62F3(ubyteArrayOf(), "Internal reset"),
    RESPONSE_62F5(ubyteArrayOf(), "Default agent locked"),
    RESPONSE_62F7(ubyteArrayOf(), "Cardholder locked"),
    RESPONSE_62F8(ubyteArrayOf(), "Basement is current agent"),
    RESPONSE_62F9(ubyteArrayOf(), "CALC Key Set not unblocked"),
    RESPONSE_62(ubyteArrayOf(0x62u), ""),

    RESPONSE_6300(ubyteArrayOf(), "No information given (NV-Ram changed)"),

    RESPONSE_6381(ubyteArrayOf(), "File filled up by the last write. Loading/updating is not allowed"),
    RESPONSE_6382(ubyteArrayOf(), "Card key not supported"),
    RESPONSE_6383(ubyteArrayOf(), "Reader key not supported"),
    RESPONSE_6384(ubyteArrayOf(), "Plaintext transmission not supported"),
    RESPONSE_6385(ubyteArrayOf(), "Secured transmission not supported"),
    RESPONSE_6386(ubyteArrayOf(), "Volatile memory is not available"),
    RESPONSE_6387(ubyteArrayOf(), "Non-volatile memory is not available"),
    RESPONSE_6388(ubyteArrayOf(), "Key number not valid"),
    RESPONSE_6389(ubyteArrayOf(), "Key length is not correct"),

    RESPONSE_63C0(ubyteArrayOf(), "Verify fail, no try left"),
    RESPONSE_63C1(ubyteArrayOf(), "Verify fail, 1 try left"),
    RESPONSE_63C2(ubyteArrayOf(), "Verify fail, 2 tries left"),
    RESPONSE_63C3(ubyteArrayOf(), "Verify fail, 3 tries left"),
    RESPONSE_63(ubyteArrayOf(0x63u), ""),

    RESPONSE_6400(ubyteArrayOf(), "No information given (NV-Ram not changed)"),

    RESPONSE_6401(ubyteArrayOf(), "Command timeout"),
    RESPONSE_64(ubyteArrayOf(0x64u), ""),

    RESPONSE_6500(ubyteArrayOf(), "No information given"),

    RESPONSE_6501(ubyteArrayOf(), "Write error. Memory failure. There have been problems in writing or reading the EEPROM. Other hardware problems may also bring this error"),
    RESPONSE_6581(ubyteArrayOf(), "Memory failure"),
    RESPONSE_65(ubyteArrayOf(0x65u), ""),

    RESPONSE_6669(ubyteArrayOf(0x66u, 0x69u), "Incorrect Encryption/Decryption Padding"),
    RESPONSE_66(ubyteArrayOf(0x66u), "-"),

    RESPONSE_6700(ubyteArrayOf(), "Wrong length"),
    RESPONSE_67(ubyteArrayOf(0x67u), "length incorrect (procedure)(ISO 7816-3)"),

    RESPONSE_6800(ubyteArrayOf(), "No information given (The request function is not supported by the card)"),
    RESPONSE_6881(ubyteArrayOf(), "Logical channel not supported"),
    RESPONSE_6882(ubyteArrayOf(), "Secure messaging not supported"),
    RESPONSE_6883(ubyteArrayOf(), "Last command of the chain expected"),
    RESPONSE_6884(ubyteArrayOf(), "Command chaining not supported"),
    RESPONSE_68(ubyteArrayOf(0x68u), ""),

    RESPONSE_6900(ubyteArrayOf(), "No information given (Command not allowed)"),
    RESPONSE_6981(ubyteArrayOf(), "Command incompatible with file structure"),
    RESPONSE_6982(ubyteArrayOf(), "Security condition not satisfied"),
    RESPONSE_6983(ubyteArrayOf(), "Authentication method blocked"),
    RESPONSE_6984(ubyteArrayOf(), "Referenced data reversibly blocked (invalidated)"),
    RESPONSE_6985(ubyteArrayOf(), "Conditions of use not satisfied"),
    RESPONSE_6986(ubyteArrayOf(), "Command not allowed (no current EF)"),
    RESPONSE_6987(ubyteArrayOf(), "Expected secure messaging (SM) object missing"),
    RESPONSE_6988(ubyteArrayOf(), "Incorrect secure messaging (SM) data object"),
    RESPONSE_6996(ubyteArrayOf(), "Data must be updated again"),
    RESPONSE_69F0(ubyteArrayOf(), "Permission Denied"),
    RESPONSE_69F1(ubyteArrayOf(), "Permission Denied - Missing Privilege"),
    RESPONSE_69(ubyteArrayOf(0x69u), ""),

    RESPONSE_6A00(ubyteArrayOf(), "No information given (Bytes P1 and/or P2 are incorrect)"),
    RESPONSE_6A80(ubyteArrayOf(), "The parameters in the data field are incorrect"),
    RESPONSE_6A81(ubyteArrayOf(), "Function not supported"),
    RESPONSE_6A82(ubyteArrayOf(), "File not found"),
    RESPONSE_6A83(ubyteArrayOf(), "Record not found"),
    RESPONSE_6A84(ubyteArrayOf(), "There is insufficient memory space in record or file"),

    RESPONSE_6A85(ubyteArrayOf(), "Lc inconsistent with TLV structure"),
    RESPONSE_6A86(ubyteArrayOf(), "Incorrect P1 or P2 parameter"),
    RESPONSE_6A87(ubyteArrayOf(), "Lc inconsistent with P1-P2"),
    RESPONSE_6A88(ubyteArrayOf(), "Referenced data not found"),
    RESPONSE_6A89(ubyteArrayOf(), "File already exists"),
    RESPONSE_6A8A(ubyteArrayOf(), "DF name already exists"),
    RESPONSE_6AF0(ubyteArrayOf(), "Wrong parameter value"),
    RESPONSE_6A(ubyteArrayOf(0x6Au), ""),

    RESPONSE_6B00(ubyteArrayOf(), "Wrong parameter(s) P1-P2"),
    RESPONSE_6B(ubyteArrayOf(0x6Bu), "Reference incorrect (procedure byte), (ISO 78163)"),

    RESPONSE_6C00(ubyteArrayOf(), "Incorrect P3 length"),
    RESPONSE_6C(ubyteArrayOf(0x6Cu), "xx = exact Le"),

    RESPONSE_6D00(ubyteArrayOf(), "Instruction code not supported or invalid"),
    RESPONSE_6D(ubyteArrayOf(0x6Du), "Instruction code not programmed or invalid (procedure byte), (ISO 7816-3)"),

    RESPONSE_6E00(ubyteArrayOf(), "Class not supported"),
    RESPONSE_6E(ubyteArrayOf(0x6Eu), "Instruction class not supported (procedure byte), (ISO 7816-3)"),

    RESPONSE_6F00(ubyteArrayOf(), "Command aborted - more exact diagnosis not possible (e.g., operating system error)"),
    RESPONSE_6FFF(ubyteArrayOf(), "Card dead (overuse, …)"),
    RESPONSE_6F(ubyteArrayOf(0x6Fu), "No precise diagnosis (procedure byte), (ISO 7816-3)"),

    // 0x90xx responses
    RESPONSE_9000(ubyteArrayOf(0x90u, 0x00u), "Command successfully executed (OK)"),
    RESPONSE_9004(ubyteArrayOf(0x90u, 0x04u), "PIN not successfully verified, 3 or more PIN tries left"),
    RESPONSE_9008(ubyteArrayOf(0x90u, 0x08u), "Key/file not found"),
    RESPONSE_9080(ubyteArrayOf(), "Unblock Try Counter has reached zero"),

    // 0x91xx responses
    RESPONSE_9101(ubyteArrayOf(0x91u, 0x01u), "States.activity, States.lock Status or States.lockable has wrong value"),
    RESPONSE_9102(ubyteArrayOf(0x91u, 0x02u), "Transaction number reached its limit"),

    // 0x92xx responses
    RESPONSE_9210(ubyteArrayOf(0x92u, 0x10u), "No more storage available"),

    // 0x93xx responses
    RESPONSE_9301(ubyteArrayOf(0x93u, 0x01u), "Integrity error"),
    RESPONSE_9302(ubyteArrayOf(0x93u, 0x02u), "Candidate S2 invalid"),

    // 0x94xx purse responses
    RESPONSE_9401(ubyteArrayOf(0x94u, 0x01u), "Candidate currency code does not match purse currency"),
    RESPONSE_9402(ubyteArrayOf(0x94u, 0x02u), "Candidate amount too high"),
    RESPONSE_9403(ubyteArrayOf(0x94u, 0x03u), "Candidate amount too low"),
    RESPONSE_9405(ubyteArrayOf(0x94u, 0x05u), "Problems in the data field"),
    RESPONSE_9407(ubyteArrayOf(0x94u, 0x07u), "Bad currency : purse engine has no slot with R3bc currency"),
    RESPONSE_9408(ubyteArrayOf(0x94u, 0x08u), "R3bc currency not supported in purse engine"),
    RESPONSE_9580(ubyteArrayOf(), "Bad sequence"),

    RESPONSE_9681(ubyteArrayOf(), "Slave not found"),

    RESPONSE_9700(ubyteArrayOf(0x97u, 0x00u), "PIN blocked and Unblock Try Counter is 1 or 2"),
    RESPONSE_9702(ubyteArrayOf(0x97u, 0x02u), "Main keys are blocked"),
    RESPONSE_9704(ubyteArrayOf(0x97u, 0x04u), "PIN not successfully verified, 3 or more PIN tries left"),

    RESPONSE_9784(ubyteArrayOf(), "Base key"),
    RESPONSE_9785(ubyteArrayOf(), "Limit exceeded - C-MAC key"),
    RESPONSE_9786(ubyteArrayOf(), "SM error - Limit exceeded - R-MAC key"),
    RESPONSE_9787(ubyteArrayOf(), "Limit exceeded - sequence counter"),
    RESPONSE_9788(ubyteArrayOf(), "Limit exceeded - R-MAC length"),
    RESPONSE_9789(ubyteArrayOf(), "Service not available"),

    RESPONSE_9804(ubyteArrayOf(0x98u, 0x04u), "Access conditions not satisfied"),

    RESPONSE_9900(ubyteArrayOf(0x99u, 0x00u), "1 PIN try left"),
    RESPONSE_9904(ubyteArrayOf(0x99u, 0x04u), "PIN not successfully verified, 1 PIN try left"),

    RESPONSE_9985(ubyteArrayOf(), "Wrong status - Cardholder lock"),
    RESPONSE_9986(ubyteArrayOf(), "Missing privilege"),
    RESPONSE_9987(ubyteArrayOf(), "PIN is not installed"),
    RESPONSE_9988(ubyteArrayOf(), "Wrong status - R-MAC state"),

    RESPONSE_9A00(ubyteArrayOf(0x9Au, 0x00u), "2 PIN try left"),
    RESPONSE_9A04(ubyteArrayOf(0x9Au, 0x04u), "PIN not successfully verified, 2 PIN try left"),
    RESPONSE_9A71(ubyteArrayOf(0x9Au, 0x71u), "Wrong parameter value - Double agent AID"),
    RESPONSE_9A72(ubyteArrayOf(0x9Au, 0x72u), "Wrong parameter value - Double agent Type"),

    // 0x9Dxx responses
    RESPONSE_9D05(ubyteArrayOf(0x9Du, 0x05u), "Incorrect certificate type"),
    RESPONSE_9D07(ubyteArrayOf(0x9Du, 0x07u), "Incorrect session data size"),
    RESPONSE_9D08(ubyteArrayOf(0x9Du, 0x08u), "Incorrect DIR file record size"),
    RESPONSE_9D09(ubyteArrayOf(0x9Du, 0x09u), "Incorrect FCI record size"),
    RESPONSE_9D0A(ubyteArrayOf(0x9Du, 0x0Au), "Incorrect code size"),
    RESPONSE_9D10(ubyteArrayOf(0x9Du, 0x10u), "Insufficient memory to load application"),
    RESPONSE_9D11(ubyteArrayOf(0x9Du, 0x11u), "Invalid AID"),
    RESPONSE_9D12(ubyteArrayOf(0x9Du, 0x12u), "Duplicate AID"),
    RESPONSE_9D13(ubyteArrayOf(0x9Du, 0x13u), "Application previously loaded"),
    RESPONSE_9D14(ubyteArrayOf(0x9Du, 0x14u), "Application history list full"),
    RESPONSE_9D15(ubyteArrayOf(0x9Du, 0x15u), "Application not open"),
    RESPONSE_9D17(ubyteArrayOf(0x9Du, 0x17u), "Invalid offset"),
    RESPONSE_9D18(ubyteArrayOf(0x9Du, 0x18u), "Application already loaded"),
    RESPONSE_9D19(ubyteArrayOf(0x9Du, 0x19u), "Invalid certificate"),
    RESPONSE_9D1A(ubyteArrayOf(0x9Du, 0x1Au), "Invalid signature"),
    RESPONSE_9D1B(ubyteArrayOf(0x9Du, 0x1Bu), "Invalid KTU"),
    RESPONSE_9D1D(ubyteArrayOf(0x9Du, 0x1Du), "MSM controls not set"),
    RESPONSE_9D1E(ubyteArrayOf(0x9Du, 0x1Eu), "Application signature does not exist"),
    RESPONSE_9D1F(ubyteArrayOf(0x9Du, 0x1Fu), "KTU does not exist"),
    RESPONSE_9D20(ubyteArrayOf(0x9Du, 0x20u), "Application not loaded"),
    RESPONSE_9D21(ubyteArrayOf(0x9Du, 0x21u), "Invalid Open command data length"),
    RESPONSE_9D30(ubyteArrayOf(0x9Du, 0x30u), "Check data parameter is incorrect (invalid start address)"),
    RESPONSE_9D31(ubyteArrayOf(0x9Du, 0x31u), "Check data parameter is incorrect (invalid length)"),
    RESPONSE_9D32(ubyteArrayOf(0x9Du, 0x32u), "Check data parameter is incorrect (illegal memory check area)"),
    RESPONSE_9D40(ubyteArrayOf(0x9Du, 0x40u), "Invalid MSM Controls cipher text"),
    RESPONSE_9D41(ubyteArrayOf(0x9Du, 0x41u), "MSM controls already set"),
    RESPONSE_9D42(ubyteArrayOf(0x9Du, 0x42u), "Set MSM Controls data length less than 2 bytes"),
    RESPONSE_9D43(ubyteArrayOf(0x9Du, 0x43u), "Invalid MSM Controls data length"),
    RESPONSE_9D44(ubyteArrayOf(0x9Du, 0x44u), "Excess MSM Controls cipher text"),
    RESPONSE_9D45(ubyteArrayOf(0x9Du, 0x45u), "Verification of MSM Controls data failed"),
    RESPONSE_9D50(ubyteArrayOf(0x9Du, 0x50u), "Invalid MCD Issuer production ID"),
    RESPONSE_9D51(ubyteArrayOf(0x9Du, 0x51u), "Invalid MCD Issuer ID"),
    RESPONSE_9D52(ubyteArrayOf(0x9Du, 0x52u), "Invalid set MSM controls data date"),
    RESPONSE_9D53(ubyteArrayOf(0x9Du, 0x53u), "Invalid MCD number"),
    RESPONSE_9D54(ubyteArrayOf(0x9Du, 0x54u), "Reserved field error"),
    RESPONSE_9D55(ubyteArrayOf(0x9Du, 0x55u), "Reserved field error"),
    RESPONSE_9D56(ubyteArrayOf(0x9Du, 0x56u), "Reserved field error"),
    RESPONSE_9D57(ubyteArrayOf(0x9Du, 0x57u), "Reserved field error"),
    RESPONSE_9D60(ubyteArrayOf(0x9Du, 0x60u), "MAC verification failed"),
    RESPONSE_9D61(ubyteArrayOf(0x9Du, 0x61u), "Maximum number of unblocks reached"),
    RESPONSE_9D62(ubyteArrayOf(0x9Du, 0x62u), "Card was not blocked"),
    RESPONSE_9D63(ubyteArrayOf(0x9Du, 0x63u), "Crypto functions not available"),
    RESPONSE_9D64(ubyteArrayOf(0x9Du, 0x64u), "No application loaded"),

    RESPONSE_9E00(ubyteArrayOf(0x9Eu, 0x00u), "PIN not installed"),
    RESPONSE_9E04(ubyteArrayOf(0x9Eu, 0x04u), "PIN not successfully verified, PIN not installed"),

    RESPONSE_9F00(ubyteArrayOf(0x9Fu, 0x00u), "PIN blocked and Unblock Try Counter is 3"),
    RESPONSE_9F04(ubyteArrayOf(0x9Fu, 0x04u), "PIN not successfully verified, PIN blocked and Unblock Try Counter is 3")
}
