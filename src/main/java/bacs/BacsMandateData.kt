package bacs

/**
 * Plain value holder; equality and copy() come from the data class, no field is checked.
 */
public data class BacsMandateData(
    public val name: String,
    public val email: String,
    public val accountNumber: String,
    public val sortCode: String,
)
