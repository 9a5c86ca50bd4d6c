/*
 * Holds one points transaction, either as a detail row with invoice number and amount or as a
 * summary row with a description. Records sort newest first: compareTo delegates to
 * compareTransactionDate, which parses both timestamps through DateHelper with a date-time
 * pattern. The two column arrays list the keys for each row shape.
 */
package legato.com.sasa.membership.Model;

import legato.com.sasa.membership.Util.DateHelper;

public class TransactionRecord implements Comparable{

    private String invoiceNo;
    private String shopCode;
    private String transactionDate;
    private double amount;
    private int pointMovement;
    private String type;
    private String description;

    public static final String[] exportColumns = new String[]{
            "invoice_no",
            "shop_code",
            "transaction_date",
            "amount",
            "point_movement",
            "type",
    };
    public static final String[] summaryColumns = new String[]{
            "shop_code",
            "transaction_date",
            "desc",
            "point_movement",
            "type",
    };


    /**
     * The argument is cast to TransactionRecord, so comparing against any other type throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        return this.compareTransactionDate((TransactionRecord)o);
    }

    /**
     * For detail
     **/
    public TransactionRecord(String invoiceNo, String shopCode, String transactionDate, double amount, int pointMovement, String type) {
        // Detail rows leave description null.
        this.invoiceNo = invoiceNo;
        this.shopCode = shopCode;
        this.transactionDate = transactionDate;
        this.amount = amount;
        this.pointMovement = pointMovement;
        this.type = type;
    }

    /**
     * For summary
     **/
    public TransactionRecord(String shopCode, String transactionDate, String description, int pointMovement, String type) {
        // Summary rows leave invoiceNo null and amount at 0.
        this.shopCode = shopCode;
        this.transactionDate = transactionDate;
        this.description = description;
        this.pointMovement = pointMovement;
        this.type = type;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getShopCode() {
        return shopCode;
    }


    public String getTransactionDate() {
        return transactionDate;
    }

    public double getAmount() {
        return amount;
    }

    public int getPointMovement() {
        return pointMovement;
    }

    public String getDescription() {
        return description;
    }


    public String getType() {
        return type;
    }

    // Newest transaction first
    public int compareTransactionDate(TransactionRecord compareItem) {
        // The arguments are reversed, comparing the other record's date to this one's. When the
        // other record is later the result is positive, so this record sorts after it. Both
        // strings must fit yyyy-MM-dd HH:mm:ss to be parsed.
        return DateHelper.parseDate("yyyy-MM-dd HH:mm:ss" , compareItem.getTransactionDate()).compareTo(DateHelper.parseDate("yyyy-MM-dd HH:mm:ss", this.getTransactionDate()))
                ;
    }
}
