package app.util

/**
 * Starting RMS threshold of the voice-activity detector in VoiceRecognizer. It equals the speech
 * floor that checkEndOfSpeech uses (an RMS below 300 counts as silence), and adapts from there
 * while no voice has been detected.
 */
fun getInitialEnergyThreshold(): Double = 300.0
