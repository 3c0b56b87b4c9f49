/*
 * Request bean that carries the parameters for one check-image lookup (routing/transit and account
 * numbers, dates, amount, side, trace and reference numbers, image ID, width limits, rotation,
 * case code) under the "checkview" service path supplied to its CheckServicesRequest superclass.
 * Every field is set and read only through plain accessors, with no validation or defaults beyond
 * Java's zero, false and null.
 */
package com.dorlafen.commons.model.checkservices;

import java.util.Date;

public class CheckViewRequest extends CheckServicesRequest {

   /**
    * Kept in this class; the overridden getCuid and setCuid below read and write only this field.
    */
   private String cuid;
   private String routingAndTransitNumber;
   private String accountMicrNumber;
   /**
    * Dates are stored by reference with no copy, so later changes to the caller's Date object show
    * through here.
    */
   private Date effectiveDate;
   private Date transactionDate;
   /**
    * Kept as text; nothing here parses or formats the amount.
    */
   private String amount;
   private String side;
   private String traceNumber;
   private String referenceNumber;
   private String accountNumber;
   private String suffix;
   private String hixnft;
   private String cmcImageID;
   /**
    * Both widths default to 0 when never set, and neither setter checks the range.
    */
   private int maxImageWidth;
   private int scaledImageWidth;
   /**
    * Defaults to false until setRotate(true) is called.
    */
   private boolean rotate;
   private String caseCode;

   @Override
   public String getCuid() {
      return cuid;
   }

   @Override
   public void setCuid(String cuid) {
      this.cuid = cuid;
   }

   public String getRoutingAndTransitNumber() {
      return routingAndTransitNumber;
   }

   public void setRoutingAndTransitNumber(String routingAndTransitNumber) {
      this.routingAndTransitNumber = routingAndTransitNumber;
   }

   public String getAccountMicrNumber() {
      return accountMicrNumber;
   }

   /**
    * The parameter is stored into accountMicrNumber.
    */
   public void setAccountMicrNumber(String micrNumber) {
      this.accountMicrNumber = micrNumber;
   }

   public Date getEffectiveDate() {
      return effectiveDate;
   }

   public void setEffectiveDate(Date effectiveDate) {
      this.effectiveDate = effectiveDate;
   }

   public Date getTransactionDate() {
      return transactionDate;
   }

   public void setTransactionDate(Date transactionDate) {
      this.transactionDate = transactionDate;
   }

   public String getAmount() {
      return amount;
   }

   public void setAmount(String amount) {
      this.amount = amount;
   }

   public String getSide() {
      return side;
   }

   public void setSide(String side) {
      this.side = side;
   }

   public String getTraceNumber() {
      return traceNumber;
   }

   public void setTraceNumber(String traceNumber) {
      this.traceNumber = traceNumber;
   }

   public String getReferenceNumber() {
      return referenceNumber;
   }

   public void setReferenceNumber(String referenceNumber) {
      this.referenceNumber = referenceNumber;
   }

   public String getAccountNumber() {
      return accountNumber;
   }

   public String getSuffix() {
      return suffix;
   }

   public void setAccountNumber(String accountNumber) {
      this.accountNumber = accountNumber;
   }

   public void setSuffix(String suffix) {
      this.suffix = suffix;
   }

   public String getHixnft() {
      return hixnft;
   }

   public void setHixnft(String hixnft) {
      this.hixnft = hixnft;
   }

   public String getCmcImageID() {
      return cmcImageID;
   }

   public void setCmcImageID(String cmcImageID) {
      this.cmcImageID = cmcImageID;
   }

   public int getMaxImageWidth() {
      return maxImageWidth;
   }

   public void setMaxImageWidth(int maxImageWidth) {
      this.maxImageWidth = maxImageWidth;
   }

   public int getScaledImageWidth() {
      return scaledImageWidth;
   }

   /**
    * The parameter sets scaledImageWidth only; maxImageWidth has its own setter.
    */
   public void setScaledImageWidth(int imageWidth) {
      this.scaledImageWidth = imageWidth;
   }

   public boolean isRotate() {
      return rotate;
   }

   public void setRotate(boolean rotate) {
      this.rotate = rotate;
   }

   public String getCaseCode() {
      return caseCode;
   }

   public void setCaseCode(String caseCode) {
      this.caseCode = caseCode;
   }

   /**
    * Fixed value given to the superclass through this protected hook.
    */
   @Override
   protected String getServicePath() {
      return "checkview";
   }

}
