package bo

/** One way to reach the station: its label and the link that opens it (tel:, smsto:, mailto:, https:). */
class Contact(val title: String?, val uri: String)
