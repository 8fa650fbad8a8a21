/*
 * Holds the JSON key strings for a standings table: TAGTable names the array, and the others name
 * per-team fields such as played, sets and points won and lost, ratios and deductions. Each value
 * is the exact key text, so editing one changes which field is read.
 */
package com.example.mohamad_pc.myapplication.OtherClass;

public class JsonVariableTable {
    public static final String TAGQ03 = "Q03", TAGQ13 = "Q13", TAGQ23 = "Q23", TAGQ31 = "Q31", TAGQ32 = "Q32", TAGQ30 = "Q30";
    public static final String TAGTable = "Table", TAGId = "Id", TAGCountryId = "CountryId", TAGTeam = "Team";
    public static final String TAGPlayed = "Played", TAGSetsWon = "SetsWon", TAGSetsLost = "SetsLost", TAGMade = "Made", TAGVictories = "Victories", TAGDefeats = "Defeats";
    public static final String TAGPoints = "Points", TAGPointsWon = "PointsWon", TAGPointsLost = "PointsLost", TAGSetRatio = "SetsRatio", TAGLet = "Let", TAGDiff = "Diff";
    public static final String TAGPointRatio = "PointsRatio", TAGPointsDeducted = "PointsDeducted", TAGDraws = "Draws";
}
