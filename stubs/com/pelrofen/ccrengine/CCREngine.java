// Stand-in for the OCR SDK's bank-card engine (the vendor SDK is not served): only its result type, which a scan screen hands back.
package com.pelrofen.ccrengine;

import java.io.Serializable;

public class CCREngine {

    public static class ResultData implements Serializable {
        private String cardNumber;
        private String bankCardType;
        private String cardInsId;
        private String cardInsName;
        private String cardValidThru;

        public String getCardNumber() {
            return cardNumber;
        }

        public String getBankCardType() {
            return bankCardType;
        }

        public String getCardInsId() {
            return cardInsId;
        }

        public String getCardInsName() {
            return cardInsName;
        }

        public String getCardValidThru() {
            return cardValidThru;
        }
    }
}
