/*
 * Caches one data generator per protocol byte, building it on first request; only protocol 0x01 is
 * supported, others yield null.
 */
package com.bravirix.localinterface

class XealDataGeneratorFactory(private val logger: Logger?) {

    private val dataGenerators = HashMap<UByte, IXealDataGenerator>()

    internal fun createPacketGenerator(protocol: UByte): IXealDataGenerator? {
        val dataGenerator = dataGenerators[protocol]

        // Repeat calls for a protocol reuse the stored generator.
        if (dataGenerator != null) return dataGenerator

        if (protocol == 0x01u.toUByte()) {
            val protocol1XealDataGenerator = Protocol1XealDataGenerator(logger)
            dataGenerators[protocol] = protocol1XealDataGenerator

            return protocol1XealDataGenerator
        }

        return null
    }

}
