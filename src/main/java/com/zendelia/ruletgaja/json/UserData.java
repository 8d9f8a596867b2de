/*
 * Holds the session data for a logged-in user: credentials and token, credit, the available play
 * types, the list of roulette tables with one selected table, client version lists and support
 * contacts. The lookup methods scan availableTypes or roulettes in order, so both lists must be
 * non-null before they are called. Matching is by roulette id or by a type name compared without
 * regard to case.
 */
package com.zendelia.ruletgaja.json;

import java.util.List;

public class UserData {
    private String token;
    private String username;
    private String password;

    private long credit;

    private List<AvailableType> availableTypes;
    private List<Roulette> roulettes;

    private Versions versions;

    /**
     * Initializer defaults, kept unless a setter or decoded data replaces them.
     */
    private String supportPhone = "+15550100000";
    private String supportEmail = "support@game-server.example";

    public List<AvailableType> getAvailableTypes() {
        return availableTypes;
    }

    public void setAvailableTypes(List<AvailableType> availableTypes) {
        this.availableTypes = availableTypes;
    }

    public List<Roulette> getRoulettes() {
        return roulettes;
    }

    public void setRoulettes(List<Roulette> roulettes) {
        this.roulettes = roulettes;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Null until setSelectedRoulette finds a matching id.
     */
    private Roulette selectedRoulette;

    public Roulette getSelectedRoulette() {
        return selectedRoulette;
    }

    /**
     * Returns the first table whose id matches, or null if none does.
     */
    public Roulette getRoulette(int rouletteId){
        for(Roulette r : roulettes){
            if(r.getId().intValue() == rouletteId) {
                return r;
            }
        }
        return null;
    }

    /**
     * Null for a position outside the list, as for a missing roulette.
     */
    public Roulette getRouletteByPosition(int position) {
        return position < roulettes.size() ? roulettes.get(position) : null;
    }

    /**
     * Scans the whole list without stopping, so with duplicate ids the last match wins, unlike
     * getRoulette. With no match, the previous selection stays.
     */
    public void setSelectedRoulette(int rouletteId) {
        for(Roulette r : roulettes){
            if(r.getId().intValue() == rouletteId) {
                selectedRoulette = r;
            }
        }
    }

    /**
     * The first type named "silver", ignoring case, decides the result through its active flag;
     * with no such type the result is false. isGold works the same way for "gold".
     */
    public boolean isSilver(){
        for(AvailableType at : availableTypes){
            if(at.getName() != null && "silver".equalsIgnoreCase(at.getName())) {
                return at.isActive();
            }
        }
        return false;
    }

    public boolean isGold(){
        for(AvailableType at : availableTypes){
            if(at.getName() != null && "gold".equalsIgnoreCase(at.getName())) {
                return at.isActive();
            }
        }
        return false;
    }

    /**
     * Compares table ids; the location text is not consulted.
     */
    public boolean hasLocation(int locationId){
        for(Roulette r : roulettes){
            if(r.getId().intValue() == locationId){
                return true;
            }
        }

        return false;
    }

    /**
     * typeName must not be null, since equalsIgnoreCase is called on it; returns the first match
     * ignoring case, or null.
     */
    public AvailableType getType(String typeName){
        for(AvailableType at : availableTypes){
            if(at.getName() != null && typeName.equalsIgnoreCase(at.getName())){
                return at;
            }
        }
        return null;
    }

    public long getCredit() {
        return credit;
    }

    public void setCredit(long credit) {
        this.credit = credit;
    }

    public Versions getVersions() {
        return versions;
    }

    public void setVersions(Versions versions) {
        this.versions = versions;
    }

    public String getSupportPhone() {
        return supportPhone;
    }

    public void setSupportPhone(String supportPhone) {
        this.supportPhone = supportPhone;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public void setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
    }
}
